// Stand-in for the jsdai toolkit, written for this project: the IfcPhysicalSimpleQuantity entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcphysicalsimplequantity extends EIfcphysicalquantity {
    default EIfcnamedunit getUnit(EIfcphysicalsimplequantity type) throws SdaiException {
        return CEntity.ref(this, "unit");
    }

    default boolean testUnit(EIfcphysicalsimplequantity type) throws SdaiException {
        return CEntity.test(this, "unit");
    }
}
