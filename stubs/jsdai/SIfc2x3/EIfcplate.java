// Stand-in for the jsdai toolkit, written for this project: the IfcPlate entity interface.
package jsdai.SIfc2x3;

public interface EIfcplate extends EIfcbuildingelement {
}
