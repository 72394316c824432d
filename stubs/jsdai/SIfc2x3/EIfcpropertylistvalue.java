// Stand-in for the jsdai toolkit, written for this project: the IfcPropertyListValue entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertylistvalue extends EIfcproperty {
}
