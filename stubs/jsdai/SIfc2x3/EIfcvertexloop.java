// Stand-in for the jsdai toolkit, written for this project: the IfcVertexLoop entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcvertexloop extends EIfcloop {
    default EIfcvertex getLoopvertex(EIfcvertexloop type) throws SdaiException {
        return CEntity.ref(this, "loopvertex");
    }
}
