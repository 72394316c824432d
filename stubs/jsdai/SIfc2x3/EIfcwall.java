// Stand-in for the jsdai toolkit, written for this project: the IfcWall entity interface.
package jsdai.SIfc2x3;

public interface EIfcwall extends EIfcbuildingelement {
}
