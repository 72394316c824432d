// Stand-in for the jsdai toolkit, written for this project: the IfcBooleanResult entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcbooleanresult extends EIfcgeometricrepresentationitem {
    default EEntity getFirstoperand(EIfcbooleanresult type) throws SdaiException {
        return CEntity.ref(this, "firstoperand");
    }
}
