// Stand-in for the jsdai toolkit, written for this project: the IfcSlab entity interface.
package jsdai.SIfc2x3;

public interface EIfcslab extends EIfcbuildingelement {
}
