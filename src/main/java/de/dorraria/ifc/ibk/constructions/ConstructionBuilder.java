/*
 * Defines a builder with four package-private steps: a construction instance is created from space
 * boundaries and spaces, then its parameters, interfaces and embedded objects. The order is not
 * enforced here.
 */
package de.dorraria.ifc.ibk.constructions;

import java.util.Set;

import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcspace;

public abstract class ConstructionBuilder {

	abstract void createConstructionInstance(Set<EIfcrelspaceboundary> spaceBoundaries, Set<EIfcspace> spaces);
	
	abstract void createConstructionParameters();
	abstract void createConstructionInterfaces();
	abstract void createConstructionEmbeddedObjects();
	
}
