// Stand-in for the jsdai toolkit, written for this project: the IfcSpatialStructureElement entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcspatialstructureelement extends EIfcproduct {
    default String getLongname(EIfcspatialstructureelement type) throws SdaiException {
        return CEntity.str(this, "longname");
    }

    default boolean testLongname(EIfcspatialstructureelement type) throws SdaiException {
        return CEntity.test(this, "longname");
    }
}
