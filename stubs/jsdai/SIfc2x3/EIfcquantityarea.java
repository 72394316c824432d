// Stand-in for the jsdai toolkit, written for this project: the IfcQuantityArea entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcquantityarea extends EIfcphysicalsimplequantity {
    default double getAreavalue(EIfcquantityarea type) throws SdaiException {
        return CEntity.real(this, "areavalue");
    }
}
