// Stand-in for the jsdai toolkit, written for this project: the IfcRelFillsElement entity interface.
package jsdai.SIfc2x3;

public interface EIfcrelfillselement extends EIfcroot {
}
