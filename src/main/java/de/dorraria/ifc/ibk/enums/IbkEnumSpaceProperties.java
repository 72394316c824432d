package de.dorraria.ifc.ibk.enums;

/**
 * Constants map space properties to the string keys that getToken returns; code should use the
 * token, not the constant name.
 */
public enum IbkEnumSpaceProperties {
    IBK_CIB_PROPERTY_NAME("Name"),
    IBK_CIB_PROPERTY_GROSS_VOLUME("GrossVolume"), 
    IBK_CIB_PROPERTY_SPACETYPENAME("SpaceTypeName"),
    IBK_CIB_PROPERTY_IFCID_ZONE("ifcId"),               		//The global id of the IFC space is stored in that property
    IBK_CIB_PROPERTY_TEMPERATURE("Temperature"),					//* Set a value for init temperature in C
    IBK_CIB_PROPERTY_RELATIVE_HUMIDITY("relativeHumidity"),  //* Sets the relative Humidity
    IBK_CIB_PROPERTY_CO2_CONCENTRATION("co2Concentration"),  //* Set a value for the +CO2 Concentration in ppm (Part Per Million)
    IBK_CIB_PROPERTY_HEAT_CAPACITY("heatCapacity"),			//* Heat capacity is in (Wh/K)
    IBK_CIB_PROPERTY_HEATING_DRY_BULB("HeatingDryBulb"), 			//* Temperature in C that is the maximum operative temperature in heating cases
    IBK_CIB_PROPERTY_COOLING_DRY_BULB("CoolingDryBulb"), 			//* Temperature in C that is the minimum operative temperature in cooling cases
    IBK_CIB_PROPERTY_FINISH_CEILING_HEIGHT("FinishCeilingHigh"), 	//* Height of Maximum Room Elevation
    IBK_CIB_PROPERTY_GROSS_SECTION_AREA("GrossSectionArea"),  
    IBK_CIB_PROPERTY_GROSS_WALL_AREA("GrossWallArea"), 
    IBK_CIB_PROPERTY_HEIGHT("Height"), 
    IBK_CIB_PROPERTY_NET_FLOOR_AREA("NetFloorArea"), 
    IBK_CIB_PROPERTY_GROSS_FLOOR_AREA("GrossFloorArea"), 
    IBK_CIB_PROPERTY_SPACETYPE("Description"),
    
    IBK_STANDARD_SPACETYPENAME("Drain");
    
    private String token = "";
    
    /**
     * An empty token falls back to the constant's own name, so "" never reaches getToken. A null
     * token throws on isEmpty.
     */
    IbkEnumSpaceProperties(String setToken){
        if(setToken.isEmpty()){ token = this.toString(); } else { token = setToken; }
    }
    
    public String getToken() { return token; }
}
