// Stand-in for the jsdai toolkit, written for this project: the IfcSweptAreaSolid entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcsweptareasolid extends EIfcgeometricrepresentationitem {
    default EIfcprofiledef getSweptarea(EIfcsweptareasolid type) throws SdaiException {
        return CEntity.ref(this, "sweptarea");
    }
}
