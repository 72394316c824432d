// Stand-in for the jsdai toolkit, written for this project: instance class of IfcVertexPoint.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcvertexpoint extends CEntity implements EIfcvertexpoint {
}
