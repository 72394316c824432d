// Stand-in for the jsdai toolkit, written for this project: the IfcDoor entity interface.
package jsdai.SIfc2x3;

public interface EIfcdoor extends EIfcbuildingelement {
}
