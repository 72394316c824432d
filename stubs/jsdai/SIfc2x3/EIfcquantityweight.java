// Stand-in for the jsdai toolkit, written for this project: the IfcQuantityWeight entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcquantityweight extends EIfcphysicalsimplequantity {
    default double getWeightvalue(EIfcquantityweight type) throws SdaiException {
        return CEntity.real(this, "weightvalue");
    }
}
