// Stand-in for the jsdai toolkit, written for this project: instance class of IfcPolyLoop.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcpolyloop extends CEntity implements EIfcpolyloop {
}
