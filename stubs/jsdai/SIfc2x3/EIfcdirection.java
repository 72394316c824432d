// Stand-in for the jsdai toolkit, written for this project: the IfcDirection entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.A_double;
import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcdirection extends EIfcgeometricrepresentationitem {
    default A_double getDirectionratios(EIfcdirection type) throws SdaiException {
        return CEntity.ref(this, "directionratios");
    }

    default A_double createDirectionratios(EIfcdirection type) throws SdaiException {
        return CEntity.create(this, "directionratios");
    }
}
