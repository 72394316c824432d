// Stand-in for the jsdai toolkit, written for this project: the IfcRelDefinesByType entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcreldefinesbytype extends EIfcroot {
    default EIfctypeobject getRelatingtype(EIfcreldefinesbytype type) throws SdaiException {
        return CEntity.ref(this, "relatingtype");
    }
}
