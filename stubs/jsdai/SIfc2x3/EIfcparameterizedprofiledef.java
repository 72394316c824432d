// Stand-in for the jsdai toolkit, written for this project: the IfcParameterizedProfileDef entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcparameterizedprofiledef extends EIfcprofiledef {
    default EIfcaxis2placement2d getPosition(EIfcparameterizedprofiledef type) throws SdaiException {
        return CEntity.ref(this, "position");
    }
}
