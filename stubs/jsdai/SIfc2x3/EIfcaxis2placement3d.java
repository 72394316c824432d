// Stand-in for the jsdai toolkit, written for this project: the IfcAxis2Placement3D entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcaxis2placement3d extends EIfcplacement {
    default EIfcdirection getAxis(EIfcaxis2placement3d type) throws SdaiException {
        return CEntity.ref(this, "axis");
    }

    default EIfcdirection getRefdirection(EIfcaxis2placement3d type) throws SdaiException {
        return CEntity.ref(this, "refdirection");
    }
}
