// Stand-in for the jsdai toolkit, written for this project: the IfcRelAssociates entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcrelassociates extends EIfcroot {
    default AIfcroot getRelatedobjects(EIfcrelassociates type) throws SdaiException {
        return CEntity.ref(this, "relatedobjects");
    }
}
