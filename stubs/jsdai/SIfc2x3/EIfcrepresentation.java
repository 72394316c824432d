// Stand-in for the jsdai toolkit, written for this project: the IfcRepresentation entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcrepresentation extends EEntity {
    default String getRepresentationtype(EIfcrepresentation type) throws SdaiException {
        return CEntity.str(this, "representationtype");
    }

    default AIfcrepresentationitem getItems(EIfcrepresentation type) throws SdaiException {
        return CEntity.ref(this, "items");
    }
}
