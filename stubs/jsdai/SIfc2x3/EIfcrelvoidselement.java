// Stand-in for the jsdai toolkit, written for this project: the IfcRelVoidsElement entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcrelvoidselement extends EIfcroot {
    default EIfcfeatureelementsubtraction getRelatedopeningelement(EIfcrelvoidselement type) throws SdaiException {
        return CEntity.ref(this, "relatedopeningelement");
    }
}
