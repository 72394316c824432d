// Stand-in for the jsdai toolkit, written for this project: the IfcPropertyReferenceValue entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertyreferencevalue extends EIfcproperty {
}
