// Stand-in for the jsdai toolkit, written for this project: the IfcFace entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcface extends EEntity {
    default AIfcfacebound getBounds(EIfcface type) throws SdaiException {
        return CEntity.ref(this, "bounds");
    }
}
