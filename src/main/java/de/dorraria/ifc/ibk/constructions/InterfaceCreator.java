/*
 * Builds the pair of zone interfaces for one construction: the first for zoneIdRoom, the second
 * for zoneIdExtern, returned in that order.
 */
package de.dorraria.ifc.ibk.constructions;

import javax.xml.parsers.ParserConfigurationException;

/**
 * 
 * This class sets the zone interfaces (for both sides) for every construction
 *
 */
class InterfaceCreator {

	InterfaceNandrad[] createInterfaces(boolean sideA, int zoneIdRoom, Double heatConductionA, Double solarAbsorptionA, Double longWaveEmissionA,
			boolean sideB, int zoneIdExtern, Double heatConductionB, Double solarAbsorptionB, Double longWaveEmissionB) throws ParserConfigurationException {
		InterfaceNandrad interfaceA = new InterfaceNandrad(sideA, zoneIdRoom, heatConductionA, solarAbsorptionA, longWaveEmissionA);
		
		// The second side is always the opposite of sideA, so the sideB argument has no effect;
		// sideA true gives true, then false.
		if (sideA) {
			sideB = false;
		} else {
			sideB = true;
		}
		InterfaceNandrad interfaceB = new InterfaceNandrad(sideB, zoneIdExtern, heatConductionB, solarAbsorptionB, longWaveEmissionB);
		
		InterfaceNandrad[] interfacesNandrad = {interfaceA, interfaceB};
		
		return interfacesNandrad;
	}
	
}
