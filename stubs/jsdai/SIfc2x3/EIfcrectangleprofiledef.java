// Stand-in for the jsdai toolkit, written for this project: the IfcRectangleProfileDef entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcrectangleprofiledef extends EIfcparameterizedprofiledef {
    default double getXdim(EIfcrectangleprofiledef type) throws SdaiException {
        return CEntity.real(this, "xdim");
    }

    default double getYdim(EIfcrectangleprofiledef type) throws SdaiException {
        return CEntity.real(this, "ydim");
    }
}
