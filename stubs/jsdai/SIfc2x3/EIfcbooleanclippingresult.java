// Stand-in for the jsdai toolkit, written for this project: the IfcBooleanClippingResult entity interface.
package jsdai.SIfc2x3;

public interface EIfcbooleanclippingresult extends EIfcbooleanresult {
}
