// Stand-in for the jsdai toolkit, written for this project: the IfcWindowStyle entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcwindowstyle extends EIfctypeobject {
    default int getOperationtype(EIfcwindowstyle type) throws SdaiException {
        return CEntity.num(this, "operationtype");
    }
}
