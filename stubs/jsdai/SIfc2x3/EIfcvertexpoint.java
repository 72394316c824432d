// Stand-in for the jsdai toolkit, written for this project: the IfcVertexPoint entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcvertexpoint extends EIfcvertex {
    default EIfcpoint getVertexgeometry(EIfcvertexpoint type) throws SdaiException {
        return CEntity.ref(this, "vertexgeometry");
    }
}
