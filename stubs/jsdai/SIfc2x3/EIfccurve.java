// Stand-in for the jsdai toolkit, written for this project: the IfcCurve entity interface.
package jsdai.SIfc2x3;

public interface EIfccurve extends EIfcgeometricrepresentationitem {
}
