// Stand-in for the jsdai toolkit, written for this project: the IfcQuantityVolume entity interface.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;
import jsdai.lang.SdaiException;

public interface EIfcquantityvolume extends EIfcphysicalsimplequantity {
    default double getVolumevalue(EIfcquantityvolume type) throws SdaiException {
        return CEntity.real(this, "volumevalue");
    }
}
