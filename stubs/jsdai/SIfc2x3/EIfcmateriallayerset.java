// Stand-in for the jsdai toolkit, written for this project: the IfcMaterialLayerSet entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcmateriallayerset extends EEntity {
    default AIfcmateriallayer getMateriallayers(EIfcmateriallayerset type) throws SdaiException {
        return CEntity.ref(this, "materiallayers");
    }

    default String getLayersetname(EIfcmateriallayerset type) throws SdaiException {
        return CEntity.str(this, "layersetname");
    }

    default boolean testLayersetname(EIfcmateriallayerset type) throws SdaiException {
        return CEntity.test(this, "layersetname");
    }
}
