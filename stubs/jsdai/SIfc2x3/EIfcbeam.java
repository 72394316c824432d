// Stand-in for the jsdai toolkit, written for this project: the IfcBeam entity interface.
package jsdai.SIfc2x3;

public interface EIfcbeam extends EIfcbuildingelement {
}
