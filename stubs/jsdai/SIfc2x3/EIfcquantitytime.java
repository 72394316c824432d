// Stand-in for the jsdai toolkit, written for this project: the IfcQuantityTime entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcquantitytime extends EIfcphysicalsimplequantity {
    default double getTimevalue(EIfcquantitytime type) throws SdaiException {
        return CEntity.real(this, "timevalue");
    }
}
