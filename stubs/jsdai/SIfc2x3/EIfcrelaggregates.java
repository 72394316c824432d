// Stand-in for the jsdai toolkit, written for this project: the IfcRelAggregates entity interface.
package jsdai.SIfc2x3;

public interface EIfcrelaggregates extends EIfcreldecomposes {
}
