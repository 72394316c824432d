// Stand-in for the jsdai toolkit, written for this project: the IfcRelDecomposes entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcreldecomposes extends EIfcroot {
    default AIfcobjectdefinition getRelatedobjects(EIfcreldecomposes type) throws SdaiException {
        return CEntity.ref(this, "relatedobjects");
    }
}
