// Stand-in for the jsdai toolkit, written for this project: the IfcPolyLoop entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcpolyloop extends EIfcloop {
    default AIfccartesianpoint getPolygon(EIfcpolyloop type) throws SdaiException {
        return CEntity.ref(this, "polygon");
    }
}
