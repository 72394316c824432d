// Stand-in for the jsdai toolkit, written for this project: the IfcRelDefinesByProperties entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcreldefinesbyproperties extends EIfcroot {
    default EIfcpropertysetdefinition getRelatingpropertydefinition(EIfcreldefinesbyproperties type) throws SdaiException {
        return CEntity.ref(this, "relatingpropertydefinition");
    }

    default boolean testRelatingpropertydefinition(EIfcreldefinesbyproperties type) throws SdaiException {
        return CEntity.test(this, "relatingpropertydefinition");
    }
}
