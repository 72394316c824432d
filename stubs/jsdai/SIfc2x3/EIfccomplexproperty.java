// Stand-in for the jsdai toolkit, written for this project: the IfcComplexProperty entity interface.
package jsdai.SIfc2x3;

public interface EIfccomplexproperty extends EIfcproperty {
}
