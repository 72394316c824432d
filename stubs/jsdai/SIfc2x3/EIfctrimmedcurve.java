// Stand-in for the jsdai toolkit, written for this project: the IfcTrimmedCurve entity interface.
package jsdai.SIfc2x3;

public interface EIfctrimmedcurve extends EIfccurve {
}
