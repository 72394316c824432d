// Stand-in for the jsdai toolkit, written for this project: the IfcColumn entity interface.
package jsdai.SIfc2x3;

public interface EIfccolumn extends EIfcbuildingelement {
}
