// Stand-in for the jsdai toolkit, written for this project: an aggregate of Ifcproperty instances.
package jsdai.SIfc2x3;

import jsdai.lang.AEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

public class AIfcproperty extends AEntity {
    public EIfcproperty getCurrentMember(SdaiIterator iterator) throws SdaiException {
        return (EIfcproperty) getCurrentMemberEntity(iterator);
    }
}
