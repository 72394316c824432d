// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifcunit instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class AIfcunit extends AEntity {
    public EEntity getCurrentMember(SdaiIterator iterator) throws SdaiException {
        return getCurrentMemberEntity(iterator);
    }
}
