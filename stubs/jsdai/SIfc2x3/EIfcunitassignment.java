// Stand-in for the jsdai toolkit, written for this project: the IfcUnitAssignment entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcunitassignment extends EEntity {
    default AIfcunit getUnits(EIfcunitassignment type) throws SdaiException {
        return CEntity.ref(this, "units");
    }
}
