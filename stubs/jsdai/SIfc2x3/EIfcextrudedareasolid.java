// Stand-in for the jsdai toolkit, written for this project: the IfcExtrudedAreaSolid entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcextrudedareasolid extends EIfcsweptareasolid {
    default double getDepth(EIfcextrudedareasolid type) throws SdaiException {
        return CEntity.real(this, "depth");
    }
}
