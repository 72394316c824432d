// Stand-in for the jsdai toolkit, written for this project: the IfcFacetedBrep entity interface.
package jsdai.SIfc2x3;

public interface EIfcfacetedbrep extends EIfcmanifoldsolidbrep {
}
