// Stand-in for the jsdai toolkit, written for this project: the IfcPropertyDefinition entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertydefinition extends EIfcroot {
}
