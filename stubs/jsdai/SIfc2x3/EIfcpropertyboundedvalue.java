// Stand-in for the jsdai toolkit, written for this project: the IfcPropertyBoundedValue entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertyboundedvalue extends EIfcproperty {
}
