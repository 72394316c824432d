// Stand-in for the jsdai toolkit, written for this project: instance class of IfcQuantityVolume.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcquantityvolume extends CEntity implements EIfcquantityvolume {
}
