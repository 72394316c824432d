// Stand-in for the jsdai toolkit, written for this project: the IfcPropertySetDefinition entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertysetdefinition extends EIfcpropertydefinition {
}
