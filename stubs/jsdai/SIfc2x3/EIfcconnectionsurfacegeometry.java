// Stand-in for the jsdai toolkit, written for this project: the IfcConnectionSurfaceGeometry entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcconnectionsurfacegeometry extends EIfcconnectiongeometry {
    default EEntity getSurfaceonrelatingelement(EIfcconnectionsurfacegeometry type) throws SdaiException {
        return CEntity.ref(this, "surfaceonrelatingelement");
    }
}
