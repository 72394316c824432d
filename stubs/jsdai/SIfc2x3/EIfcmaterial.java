// Stand-in for the jsdai toolkit, written for this project: the IfcMaterial entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcmaterial extends EEntity {
    default String getName(EIfcmaterial type) throws SdaiException {
        return CEntity.str(this, "name");
    }

    default boolean testName(EIfcmaterial type) throws SdaiException {
        return CEntity.test(this, "name");
    }
}
