// Stand-in for the jsdai toolkit, written for this project: the IfcElement entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.ASdaiModel;
import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcelement extends EIfcproduct {
    default AIfcrelspaceboundary getProvidesboundaries(EIfcelement type, ASdaiModel domain) throws SdaiException {
        return CEntity.ref(this, "providesboundaries");
    }
}
