// Stand-in for the jsdai toolkit, written for this project: the IfcBuilding entity interface.
package jsdai.SIfc2x3;

public interface EIfcbuilding extends EIfcspatialstructureelement {
}
