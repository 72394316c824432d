// Stand-in for the jsdai toolkit, written for this project: the IfcProperty entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcproperty extends EEntity {
    default String getName(EIfcproperty type) throws SdaiException {
        return CEntity.str(this, "name");
    }
}
