// Stand-in for the jsdai toolkit, written for this project: instance class of IfcVertexLoop.
package jsdai.SIfc2x3;

import jsdai.lang.CEntity;

public class CIfcvertexloop extends CEntity implements EIfcvertexloop {
}
