// Stand-in for the jsdai toolkit, written for this project: the IfcCompositeCurve entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfccompositecurve extends EIfccurve {
    default AIfccompositecurvesegment getSegments(EIfccompositecurve type) throws SdaiException {
        return CEntity.ref(this, "segments");
    }

    default boolean testSegments(EIfccompositecurve type) throws SdaiException {
        return CEntity.test(this, "segments");
    }
}
