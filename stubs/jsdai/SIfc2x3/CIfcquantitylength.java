// Stand-in for the jsdai toolkit, written for this project: instance class of IfcQuantityLength.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcquantitylength extends CEntity implements EIfcquantitylength {
}
