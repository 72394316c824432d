// Stand-in for the jsdai toolkit, written for this project: the IfcConnectedFaceSet entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcconnectedfaceset extends EEntity {
    default AIfcface getCfsfaces(EIfcconnectedfaceset type) throws SdaiException {
        return CEntity.ref(this, "cfsfaces");
    }
}
