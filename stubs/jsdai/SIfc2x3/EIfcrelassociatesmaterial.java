// Stand-in for the jsdai toolkit, written for this project: the IfcRelAssociatesMaterial entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

public interface EIfcrelassociatesmaterial extends EIfcrelassociates {
    default EEntity getRelatingmaterial(EIfcrelassociatesmaterial type) throws SdaiException {
        return CEntity.ref(this, "relatingmaterial");
    }
}
