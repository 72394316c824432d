// Stand-in for the jsdai toolkit, written for this project: the IfcMaterialLayer entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcmateriallayer extends EEntity {
    default EIfcmaterial getMaterial(EIfcmateriallayer type) throws SdaiException {
        return CEntity.ref(this, "material");
    }

    default boolean testMaterial(EIfcmateriallayer type) throws SdaiException {
        return CEntity.test(this, "material");
    }

    default double getLayerthickness(EIfcmateriallayer type) throws SdaiException {
        return CEntity.real(this, "layerthickness");
    }
}
