// Stand-in for the jsdai toolkit, written for this project: the IfcRelContainedInSpatialStructure entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

/**
 * Extends EIfcroot directly, unlike the toolkit's, which extends EIfcrelconnects; no setters.
 */
public interface EIfcrelcontainedinspatialstructure extends EIfcroot {
    default AIfcproduct getRelatedelements(EIfcrelcontainedinspatialstructure type) throws SdaiException {
        return CEntity.ref(this, "relatedelements");
    }

    default EIfcspatialstructureelement getRelatingstructure(EIfcrelcontainedinspatialstructure type) throws SdaiException {
        return CEntity.ref(this, "relatingstructure");
    }

    default boolean testRelatingstructure(EIfcrelcontainedinspatialstructure type) throws SdaiException {
        return CEntity.test(this, "relatingstructure");
    }
}
