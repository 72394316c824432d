// Stand-in for the jsdai toolkit, written for this project: the IfcElementQuantity entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcelementquantity extends EIfcpropertysetdefinition {
    default AIfcphysicalquantity getQuantities(EIfcelementquantity type) throws SdaiException {
        return CEntity.ref(this, "quantities");
    }
}
