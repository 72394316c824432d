package de.dorraria.ifc.ibk;

/**
 * This class is used to generate zoneIDs inside a model. The zoneID is increased by every call of setZoneID. 
 * The zoneID starts with 1.
 */
class IbkZones {

    /**
     * Static, so one counter is shared by every caller in the JVM. It is only ever increased.
     */
    private static int zoneID = 0;
    
    /**
     * Increases the zoneID; the first call sets it to 1.
     */
    static void setZoneID() {
        // Starting from 0, both branches give the same result: the first call yields 1, the second
        // yields 2.
        if (getZoneID() == 0) {
            zoneID = 1;
        } else {
            zoneID = zoneID + 1;
        }
    }

    /**
     * Returns the current zoneID.
     * @return current zoneID
     */
    static int getZoneID() { 
        return zoneID;
    }
}
