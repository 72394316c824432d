// Stand-in for the jsdai toolkit, written for this project: the IfcElementarySurface entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcelementarysurface extends EIfcgeometricrepresentationitem {
    default EIfcaxis2placement3d getPosition(EIfcelementarysurface type) throws SdaiException {
        return CEntity.ref(this, "position");
    }
}
