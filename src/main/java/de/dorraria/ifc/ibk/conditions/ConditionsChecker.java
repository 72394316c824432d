/*
 * Counts the distinct spaces that a wall's second-level space boundaries belong to, then sizes a
 * square room matrix by that count. The constructor runs the two steps in order. If an
 * SdaiException occurs, the count is 0 and the matrix is empty.
 */
package de.dorraria.ifc.ibk.conditions;

import de.dorraria.ifc.IbkIfcFilter;

import java.util.HashSet;
import java.util.Set;

import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

class ConditionsChecker {

	private static final Logger log = Logger.getLogger(ConditionsChecker.class.getName());

	/**
	 * Duplicate spaces collapse under EIfcspace equality, so a space with two boundaries on the
	 * wall counts once.
	 */
	private Set<EIfcspace> spaceSet = new HashSet<EIfcspace>();
	private boolean[][] possibleRelacions;

	ConditionsChecker(EIfcwallstandardcase currentWall) {
		int numberOfRooms = 0;
		numberOfRooms = getNumberOfZones(currentWall);
		getRoomMatrix(numberOfRooms);
	}

	// Counts the distinct spaces bounded by the 2nd-level space boundaries of the wall
	private int getNumberOfZones(EIfcwallstandardcase currentWall) {
		int numberOfSpaces=0;
		try {
			String currentGuidOfWall = currentWall.getGlobalid(currentWall);
			EIfcrelspaceboundary[] SpaceBoundariesOfCurrentWall = IbkIfcFilter.get2ndLevelSpaceBoundaries(1, 1,
					currentGuidOfWall);
			log.info("Number of found 2nd-level space boundaries of this wall: " +SpaceBoundariesOfCurrentWall.length);
			for (EIfcrelspaceboundary currentBoundary: SpaceBoundariesOfCurrentWall)
			{
				EIfcspace currentSpace = currentBoundary.getRelatingspace(currentBoundary);
				spaceSet.add(currentSpace);
			}
			// With no boundaries, the count stays 0.
			if (spaceSet.size() > 0) {
				numberOfSpaces = spaceSet.size();
			}
		} catch (SdaiException e) {
			log.error("Error during the collecting the 2nd-level space boundaries of EIfcwallstandardcase: "+currentWall);
		}

		return numberOfSpaces;
	}

	private double[][] getRoomMatrix(int numberOfSpaces) {
		int rows, cols;

		rows = numberOfSpaces;
		cols = rows;
		// For 3 spaces this yields a 3×3 array of zeros; for 0 it yields an empty array.
		double[][] roomMatrix = new double[rows][cols];
		return roomMatrix;
	}

	private boolean[][] analyzeRoomRelacions(EIfcwallstandardcase currentWall, Set<EIfcspace> spaceSet) {
		return possibleRelacions;
	}

}
