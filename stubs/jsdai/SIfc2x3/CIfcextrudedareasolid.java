// Stand-in for the jsdai toolkit, written for this project: instance class of IfcExtrudedAreaSolid.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcextrudedareasolid extends CEntity implements EIfcextrudedareasolid {
}
