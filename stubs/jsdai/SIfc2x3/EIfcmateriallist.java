// Stand-in for the jsdai toolkit, written for this project: the IfcMaterialList entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcmateriallist extends EEntity {
    default AIfcmaterial getMaterials(EIfcmateriallist type) throws SdaiException {
        return CEntity.ref(this, "materials");
    }
}
