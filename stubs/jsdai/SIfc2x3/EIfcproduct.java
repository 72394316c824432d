// Stand-in for the jsdai toolkit, written for this project: the IfcProduct entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcproduct extends EIfcobject {
    default EIfcobjectplacement getObjectplacement(EIfcproduct type) throws SdaiException {
        return CEntity.ref(this, "objectplacement");
    }

    default EIfcproductrepresentation getRepresentation(EIfcproduct type) throws SdaiException {
        return CEntity.ref(this, "representation");
    }
}
