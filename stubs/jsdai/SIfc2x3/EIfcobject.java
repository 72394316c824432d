// Stand-in for the jsdai toolkit, written for this project: the IfcObject entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.ASdaiModel;
import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcobject extends EIfcobjectdefinition {
    default String getObjecttype(EIfcobject type) throws SdaiException {
        return CEntity.str(this, "objecttype");
    }

    default boolean testObjecttype(EIfcobject type) throws SdaiException {
        return CEntity.test(this, "objecttype");
    }

    default AIfcreldefines getIsdefinedby(EIfcobject type, ASdaiModel domain) throws SdaiException {
        return CEntity.ref(this, "isdefinedby");
    }
}
