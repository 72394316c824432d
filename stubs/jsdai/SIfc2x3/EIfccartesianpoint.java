// Stand-in for the jsdai toolkit, written for this project: the IfcCartesianPoint entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.A_double;
import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfccartesianpoint extends EIfcpoint {
    default A_double getCoordinates(EIfccartesianpoint type) throws SdaiException {
        return CEntity.ref(this, "coordinates");
    }

    default A_double createCoordinates(EIfccartesianpoint type) throws SdaiException {
        return CEntity.create(this, "coordinates");
    }
}
