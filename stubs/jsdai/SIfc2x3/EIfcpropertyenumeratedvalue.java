// Stand-in for the jsdai toolkit, written for this project: the IfcPropertyEnumeratedValue entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertyenumeratedvalue extends EIfcproperty {
}
