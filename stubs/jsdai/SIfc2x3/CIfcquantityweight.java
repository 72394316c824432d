// Stand-in for the jsdai toolkit, written for this project: instance class of IfcQuantityWeight.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcquantityweight extends CEntity implements EIfcquantityweight {
}
