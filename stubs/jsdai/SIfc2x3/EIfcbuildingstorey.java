// Stand-in for the jsdai toolkit, written for this project: the IfcBuildingStorey entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcbuildingstorey extends EIfcspatialstructureelement {
    default double getElevation(EIfcbuildingstorey type) throws SdaiException {
        return CEntity.real(this, "elevation");
    }

    default boolean testElevation(EIfcbuildingstorey type) throws SdaiException {
        return CEntity.test(this, "elevation");
    }
}
