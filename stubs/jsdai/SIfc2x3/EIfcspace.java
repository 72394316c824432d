// Stand-in for the jsdai toolkit, written for this project: the IfcSpace entity interface.
package jsdai.SIfc2x3;

public interface EIfcspace extends EIfcspatialstructureelement {
}
