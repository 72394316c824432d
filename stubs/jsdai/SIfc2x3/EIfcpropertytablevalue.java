// Stand-in for the jsdai toolkit, written for this project: the IfcPropertyTableValue entity interface.
package jsdai.SIfc2x3;

public interface EIfcpropertytablevalue extends EIfcproperty {
}
