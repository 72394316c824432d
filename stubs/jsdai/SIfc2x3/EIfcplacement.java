// Stand-in for the jsdai toolkit, written for this project: the IfcPlacement entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcplacement extends EIfcgeometricrepresentationitem {
    default EIfccartesianpoint getLocation(EIfcplacement type) throws SdaiException {
        return CEntity.ref(this, "location");
    }
}
