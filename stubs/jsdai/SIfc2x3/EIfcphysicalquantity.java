// Stand-in for the jsdai toolkit, written for this project: the IfcPhysicalQuantity entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcphysicalquantity extends EEntity {
    default String getName(EIfcphysicalquantity type) throws SdaiException {
        return CEntity.str(this, "name");
    }
}
