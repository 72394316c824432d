// Stand-in for the jsdai toolkit, written for this project: the IfcPoint entity interface.
package jsdai.SIfc2x3;

public interface EIfcpoint extends EIfcgeometricrepresentationitem {
}
