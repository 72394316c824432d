// Stand-in for the jsdai toolkit, written for this project: instance class of IfcQuantityTime.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcquantitytime extends CEntity implements EIfcquantitytime {
}
