// Stand-in for the jsdai toolkit, written for this project: the IfcShapeRepresentation entity interface.
package jsdai.SIfc2x3;

public interface EIfcshaperepresentation extends EIfcrepresentation {
}
