// Stand-in for the jsdai toolkit, written for this project: instance class of IfcCartesianPoint.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfccartesianpoint extends CEntity implements EIfccartesianpoint {
}
