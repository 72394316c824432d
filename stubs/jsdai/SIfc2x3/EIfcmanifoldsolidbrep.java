// Stand-in for the jsdai toolkit, written for this project: the IfcManifoldSolidBrep entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcmanifoldsolidbrep extends EIfcgeometricrepresentationitem {
    default EIfcclosedshell getOuter(EIfcmanifoldsolidbrep type) throws SdaiException {
        return CEntity.ref(this, "outer");
    }
}
