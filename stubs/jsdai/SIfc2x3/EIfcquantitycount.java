// Stand-in for the jsdai toolkit, written for this project: the IfcQuantityCount entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcquantitycount extends EIfcphysicalsimplequantity {
    default double getCountvalue(EIfcquantitycount type) throws SdaiException {
        return CEntity.real(this, "countvalue");
    }
}
