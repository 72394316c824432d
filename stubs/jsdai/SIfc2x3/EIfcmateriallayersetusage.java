// Stand-in for the jsdai toolkit, written for this project: the IfcMaterialLayerSetUsage entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcmateriallayersetusage extends EEntity {
    default EIfcmateriallayerset getForlayerset(EIfcmateriallayersetusage type) throws SdaiException {
        return CEntity.ref(this, "forlayerset");
    }

    default int getDirectionsense(EIfcmateriallayersetusage type) throws SdaiException {
        return CEntity.num(this, "directionsense");
    }

    default boolean testDirectionsense(EIfcmateriallayersetusage type) throws SdaiException {
        return CEntity.test(this, "directionsense");
    }
}
