// Stand-in for the jsdai toolkit, written for this project: instance class of IfcQuantityArea.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcquantityarea extends CEntity implements EIfcquantityarea {
}
