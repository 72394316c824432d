// Stand-in for the jsdai toolkit, written for this project: the IfcSIUnit entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcsiunit extends EIfcnamedunit {
    default int getPrefix(EIfcsiunit type) throws SdaiException {
        return CEntity.num(this, "prefix");
    }

    default boolean testPrefix(EIfcsiunit type) throws SdaiException {
        return CEntity.test(this, "prefix");
    }

    default int getName(EIfcsiunit type) throws SdaiException {
        return CEntity.num(this, "name");
    }
}
