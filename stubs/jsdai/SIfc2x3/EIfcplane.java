// Stand-in for the jsdai toolkit, written for this project: the IfcPlane entity interface.
package jsdai.SIfc2x3;

public interface EIfcplane extends EIfcelementarysurface {
}
