// Stand-in for the jsdai toolkit, written for this project: the IfcRelSpaceBoundary entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

/**
 * Extends EIfcroot directly, where the toolkit's interface extends EIfcrelconnects; it also
 * declares set and unset methods, which are absent here.
 */
public interface EIfcrelspaceboundary extends EIfcroot {
    default EIfcspace getRelatingspace(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.ref(this, "relatingspace");
    }

    default boolean testRelatingspace(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.test(this, "relatingspace");
    }

    default EIfcelement getRelatedbuildingelement(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.ref(this, "relatedbuildingelement");
    }

    default boolean testRelatedbuildingelement(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.test(this, "relatedbuildingelement");
    }

    default EIfcconnectiongeometry getConnectiongeometry(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.ref(this, "connectiongeometry");
    }

    default boolean testConnectiongeometry(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.test(this, "connectiongeometry");
    }

    default int getPhysicalorvirtualboundary(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.num(this, "physicalorvirtualboundary");
    }

    default int getInternalorexternalboundary(EIfcrelspaceboundary type) throws SdaiException {
        return CEntity.num(this, "internalorexternalboundary");
    }
}
