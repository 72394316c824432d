// Stand-in for the jsdai toolkit, written for this project: the IfcMember entity interface.
package jsdai.SIfc2x3;

public interface EIfcmember extends EIfcbuildingelement {
}
