// Stand-in for the jsdai toolkit, written for this project: the IfcObjectDefinition entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.ASdaiModel;
import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcobjectdefinition extends EIfcroot {
    default AIfcreldecomposes getIsdecomposedby(EIfcobjectdefinition type, ASdaiModel domain) throws SdaiException {
        return CEntity.ref(this, "isdecomposedby");
    }

    default AIfcreldecomposes getDecomposes(EIfcobjectdefinition type, ASdaiModel domain) throws SdaiException {
        return CEntity.ref(this, "decomposes");
    }
}
