// Stand-in for the jsdai toolkit, written for this project: the IfcQuantityLength entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcquantitylength extends EIfcphysicalsimplequantity {
    default double getLengthvalue(EIfcquantitylength type) throws SdaiException {
        return CEntity.real(this, "lengthvalue");
    }
}
