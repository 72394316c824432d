// Stand-in for the jsdai toolkit, written for this project: the IfcLocalPlacement entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfclocalplacement extends EIfcobjectplacement {
    default EIfcobjectplacement getPlacementrelto(EIfclocalplacement type) throws SdaiException {
        return CEntity.ref(this, "placementrelto");
    }

    default EEntity getRelativeplacement(EIfclocalplacement type) throws SdaiException {
        return CEntity.ref(this, "relativeplacement");
    }
}
