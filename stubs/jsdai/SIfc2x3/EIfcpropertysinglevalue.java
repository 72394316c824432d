// Stand-in for the jsdai toolkit, written for this project: the IfcPropertySingleValue entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertysinglevalue extends EIfcproperty {
}
