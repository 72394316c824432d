// Stand-in for the jsdai toolkit, written for this project: the IfcNamedUnit entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcnamedunit extends EEntity {
    default int getUnittype(EIfcnamedunit type) throws SdaiException {
        return CEntity.num(this, "unittype");
    }
}
