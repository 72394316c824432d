// Stand-in for the jsdai toolkit, written for this project: the IfcFaceBound entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcfacebound extends EEntity {
    default EIfcloop getBound(EIfcfacebound type) throws SdaiException {
        return CEntity.ref(this, "bound");
    }
}
