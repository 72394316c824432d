// Stand-in for the jsdai toolkit, written for this project: the IfcPropertySet entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcpropertyset extends EIfcpropertysetdefinition {
    default AIfcproperty getHasproperties(EIfcpropertyset type) throws SdaiException {
        return CEntity.ref(this, "hasproperties");
    }

    default boolean testHasproperties(EIfcpropertyset type) throws SdaiException {
        return CEntity.test(this, "hasproperties");
    }
}
