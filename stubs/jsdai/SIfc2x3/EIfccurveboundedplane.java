// Stand-in for the jsdai toolkit, written for this project: the IfcCurveBoundedPlane entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfccurveboundedplane extends EIfcgeometricrepresentationitem {
    default EIfcplane getBasissurface(EIfccurveboundedplane type) throws SdaiException {
        return CEntity.ref(this, "basissurface");
    }

    default EIfccurve getOuterboundary(EIfccurveboundedplane type) throws SdaiException {
        return CEntity.ref(this, "outerboundary");
    }
}
