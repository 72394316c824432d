// Stand-in for the jsdai toolkit, written for this project: the IfcCompositeCurveSegment entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfccompositecurvesegment extends EIfcgeometricrepresentationitem {
    default EIfccurve getParentcurve(EIfccompositecurvesegment type) throws SdaiException {
        return CEntity.ref(this, "parentcurve");
    }

    default boolean testParentcurve(EIfccompositecurvesegment type) throws SdaiException {
        return CEntity.test(this, "parentcurve");
    }
}
