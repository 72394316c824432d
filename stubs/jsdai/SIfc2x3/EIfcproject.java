// Stand-in for the jsdai toolkit, written for this project: the IfcProject entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcproject extends EIfcobject {
    default EIfcunitassignment getUnitsincontext(EIfcproject type) throws SdaiException {
        return CEntity.ref(this, "unitsincontext");
    }
}
