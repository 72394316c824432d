package de.dorraria.ifc.ibk.zones;

/**
 * 
 * The Class ZonesNandrad.
 *
 */
class ZonesNandrad {

	/** The zone ID. */
	private static int zoneID=0;
	
	/**
	 * Sets the zone ID.
	 */
	static void setZoneID() {
	
		//Set ID for new Element
		if (zoneID == 0)
	    	zoneID = 1;
	    else 
	    	zoneID = ++zoneID;
	}
	
	/**
	 * Gets the zone ID.
	 *
	 * @return the zone ID
	 */
	static int getZoneID() {
		// Static and shared by all zones; zero until setZoneID is first called.
		return zoneID;
	}
	
}
