// Stand-in for the jsdai toolkit, written for this project: the IfcRoot entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

/**
 * Unlike the toolkit interface, this one has no set or unset methods and no OwnerHistory getter.
 */
public interface EIfcroot extends EEntity {
    default String getGlobalid(EIfcroot type) throws SdaiException {
        return CEntity.str(this, "globalid");
    }

    default boolean testGlobalid(EIfcroot type) throws SdaiException {
        return CEntity.test(this, "globalid");
    }

    default String getName(EIfcroot type) throws SdaiException {
        return CEntity.str(this, "name");
    }

    default boolean testName(EIfcroot type) throws SdaiException {
        return CEntity.test(this, "name");
    }

    default String getDescription(EIfcroot type) throws SdaiException {
        return CEntity.str(this, "description");
    }

    default boolean testDescription(EIfcroot type) throws SdaiException {
        return CEntity.test(this, "description");
    }
}
