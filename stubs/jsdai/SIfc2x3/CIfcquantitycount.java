// Stand-in for the jsdai toolkit, written for this project: instance class of IfcQuantityCount.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcquantitycount extends CEntity implements EIfcquantitycount {
}
