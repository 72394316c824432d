package de.dorraria.ifc.ibk.ifcContainer;

import de.dorraria.ifc.IbkIfcFilter;
import de.dorraria.ifc.ibk.IbkGlobalConstants;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.util.HashSet;
import java.util.Set;

import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * The <code>BoundaryContainer</code> class is responsible for the administration of all IfcRelSpaceBoundary instances.
 * It provides a {@link java.util.Set} of the Boundaries belonging to the selected spaces.
 */
public class BoundaryContainer {
	
	// Logger
	private static final Logger log = Logger.getLogger(BoundaryContainer.class.getName());
	
	private EIfcrelspaceboundary[] boundaryArray;
	private Set< EIfcrelspaceboundary > boundaries;
	private Set< EIfcspace > spaces;
	
	/** Instance of <code>BoundaryContainer</code>. */
	private static BoundaryContainer container = null;
	
	/**
	 * Constructor for <code>BoundaryContainer</code>. <p>
	 * 
	 * When the container is initiated, it calls the method 
	 * {@link #fillBoundaryContainer()}.
	 * 
	 * @throws SdaiException 
	 */
	private BoundaryContainer() throws SdaiException, StoreySortException{
		fillBoundaryContainer();
	}
	
	/**
	 * Returns an Object of BoundaryContainer. <p> 
	 * (Singleton Pattern)<p>
	 * 
	 * If the container is empty, than BoundaryContainer is going to be filled,
	 * else the instance is returned.
	 * 
	 * @throws SdaiException 
	 */ 
	public static BoundaryContainer getInstance() throws SdaiException, StoreySortException{
		// Filled once; later calls return the same boundaries even if the selection list would now
		// give other spaces.
		if (container == null) {
			container = new BoundaryContainer();
		}
		return container;
	}
	
	/**
	 * This method provides the container with all IfcRelSpaceBoundary instances.
	 * 
	 * @throws SdaiException for methods that are getting Boundary entities from an Ifc file
	 */
	private void fillBoundaryContainer() throws SdaiException, StoreySortException {

		// The selection list is a shared singleton, so the filter path is read only if no list
		// exists yet; otherwise the existing selection is reused.
		SpaceSelectionList list = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
		spaces = new HashSet< EIfcspace >(list.getInterpretedSpaces());
		boundaries = new HashSet<EIfcrelspaceboundary>();

		// Every boundary returned here is checked, and only those whose relating space was
		// selected are kept.
		boundaryArray = IbkIfcFilter.get2ndLevelSpaceBoundaries(1, 1, null);
		for (EIfcrelspaceboundary boundary:boundaryArray){
			EIfcspace space = boundary.getRelatingspace(boundary);

			// Matching relies on the space entities' equals and hashCode, so a boundary stays only
			// if its relating space is one of the interpreted spaces.
			if (spaces.contains(space))
				boundaries.add(boundary);
		}
		log.info("Number of Boundaries: "+boundaries.size());
	}
	
	/**
	 * Removing a boundary that is not in the set does nothing; the change is seen through
	 * getBoundaries, which hands out this same set.
	 */
	void removeBoundary( EIfcrelspaceboundary boundary){
		boundaries.remove(boundary);
	}
	
	public Set<EIfcrelspaceboundary> getBoundaries() {
		return this.boundaries;
	}
}
