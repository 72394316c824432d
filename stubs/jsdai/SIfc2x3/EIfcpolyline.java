// Stand-in for the jsdai toolkit, written for this project: the IfcPolyline entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcpolyline extends EIfccurve {
    default AIfccartesianpoint getPoints(EIfcpolyline type) throws SdaiException {
        return CEntity.ref(this, "points");
    }
}
