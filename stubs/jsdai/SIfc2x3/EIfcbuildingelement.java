// Stand-in for the jsdai toolkit, written for this project: the IfcBuildingElement entity interface.
package jsdai.SIfc2x3;

public interface EIfcbuildingelement extends EIfcelement {
}
