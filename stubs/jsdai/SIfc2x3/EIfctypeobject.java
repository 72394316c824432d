// Stand-in for the jsdai toolkit, written for this project: the IfcTypeObject entity interface.
package jsdai.SIfc2x3;

public interface EIfctypeobject extends EIfcobjectdefinition {
}
