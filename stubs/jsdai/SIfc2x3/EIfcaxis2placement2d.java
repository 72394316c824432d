// Stand-in for the jsdai toolkit, written for this project: the IfcAxis2Placement2D entity interface.
package jsdai.SIfc2x3;

public interface EIfcaxis2placement2d extends EIfcplacement {
}
