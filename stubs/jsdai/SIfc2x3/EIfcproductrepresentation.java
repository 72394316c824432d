// Stand-in for the jsdai toolkit, written for this project: the IfcProductRepresentation entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcproductrepresentation extends EEntity {
    default AIfcrepresentation getRepresentations(EIfcproductrepresentation type) throws SdaiException {
        return CEntity.ref(this, "representations");
    }
}
