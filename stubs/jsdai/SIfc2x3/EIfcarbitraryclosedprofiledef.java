// Stand-in for the jsdai toolkit, written for this project: the IfcArbitraryClosedProfileDef entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcarbitraryclosedprofiledef extends EIfcprofiledef {
    default EIfccurve getOutercurve(EIfcarbitraryclosedprofiledef type) throws SdaiException {
        return CEntity.ref(this, "outercurve");
    }
}
