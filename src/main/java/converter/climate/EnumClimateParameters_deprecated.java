package converter.climate;

/**
 * Defines the climate parameters available in the <br>
 * model.
 * 
 */
public enum EnumClimateParameters_deprecated {
	/**
	 * Is a double value for the proportion of solar <br> 
	 * reflection of the earth in a specific month.
	 */	
	albedo ("Albedo"),
	/**
	 * Is an int value for the  atmosphere pressure.
	 */
	atmosphericPressure("AtmosphericPressure"),
	/**
	 * Beam value
	 */
	beam("Beam"),
	/**
	 * Broadband Aerosol Optical Depth
	 */
	broadbandAerosolOpticalDepth("BroadbandAerosolOpticalDepth"),
	/**
	 * Ceiling Height
	 */
	ceilingHeight("CeilingHeight"),
	/**
	 * Clarity of the atmosphere
	 */
	clearnessMonthly("ClearnessMonthly"),
	/**
	 * Value for the days since the last snowfall
	 */
	lastSnowfall("DaysSinceLastSnowfall"),
	/**
	 * Value for Density
	 */
	density("Density"),
	/**
	 * In Grad Celsius; Is the temperature to which air <br>
	 * has to be cooled to become saturated at a <br>
	 * constant barometric pressure.
	 */
	dewpointTemp("Dew-pointTemperature"),
	/**
	 * Is a double value for the diffuse horizontal <br>
	 * illuminance. 
	 */
	diffuseHorizIllum("DiffuseHorizontalIlluminance"),
	/**
	 * Is a double value for the diffuse solar <br>
	 * radiation hitting the surface horizontally. 
	 */
	diffuseHorizRad("DiffuseHorizontalRadiation"),
	/**
	 * Value for direct Illuminance
	 */
	directIllum("DirectNormalIlluminance"),
	/**
	 * Is a double value for the direct solar <br>
	 * radiation hitting the surface at right angles.
	 */
	directRad("DirectNormalRadiation"),
	/**
	 * In Grad Celsius; Is the temperature of <br>
	 * the dry air.
	 */
	drybulbTemp("DrybulbTemperature"),
	/**
	 * Is max. the total energy content (enthalpy) <br>
	 * consisting of the internal energy (U) and <br>
	 * Mechanical Energy (pV). 
	 */
	enthalpy ("Enthalpy"),
	/**
	 * Is a double value for the direct outside solar radiation <br>
	 * hitting the surface at right angles.
	 */
	extraDirectNormRad("ExtraterrestrialDirectNormalRadiation"),
	/**
	 * Is a double value for the diffuse outside horizontal radiation. 
	 */
	extraHorizontalRad("ExtraterrestrialHorizontalRadiation"),
	/**
	 * Value for Global Horizontal Illuminance
	 */
	globalHorizontalIlluminance("GlobalHorizontalIlluminance"),
	/**
	 * Is a double value for the diffuse solar radiation <br>
	 * Horizontal
	 */
	globalHorizontalRad("GlobalHorizontalRadiation"),
	/**
	 * In Grad Celsius; Is a double value for the ground <br> 
	 * temperature of a specific month. 
	 */
	groundTemp("GroundTemperatureMonthly"),
	/**
	 * Horizontal visibility
	 */
	horizontalVisibility("HorizontalVisibility"),
	/**
	 * Is the relationship between the mass of the water <br> 
	 * steam and the mass of the dry air.
	 */
	humidityRatio("HumidityRatio"),
	/**
	 * In Grad Celsius; Infrared sky temperature
	 */
	infraredTemp("InfraredSkyTemperature"),
	/**
	 * Liquid precipitation depth
	 */
	liquidPrecDepth("LiquidPrecipitationDepth"),
	/**
	 * Liquid precipitation quantity
	 */
	liquidPrecQuantity("LiquidPrecipitationQuantity"),
	/**
	 * Amount of opaque sky, tenth of sky
	 */
	opaqueSkyCover("OpaqueSkyCover"),
	/**
	 * In mm; Depth of precipitated water
	 */
	precipiTableWater("PrecipitableWater"),
	/**
	 * Weather codes specified by the WMO (World Meteorological <br>
	 * Organization).
	 */
	presentWeather("PresentWeather"),
	/**
	 * In percent; The relative humidity describes   <br> 
	 * how much percentage of the maximum possible  <br> 
	 * water absorbtion capacity of the air is saturated. 
	 */
	relHumidity("RelativeHumidity"),
	/**
	 * In cm; Snow depth. 
	 */
	snowDepth("SnowDepth"),
	/**
	 * Sun shine duration
	 */
	sunshineDuration("SunshineDuration"),
	/**
	 * Amount of total sky, tenth of sky
	 */
	totalSkyCover("TotalSkyCover"),
	/**
	 * In Grad Celsius; Wet bulb temperature
	 */
	wetbulbTemp("WetbulbTemparature"),
	/**
	 * In degree; Wind direction
	 */
	windDirection("WindDirection"),
	/**
	 * In m/s; Wind speed
	 */
	windSpeed("WindSpeed"),
	/**
	 * In cd; Zenith luminance
	 */
	zenithLuminance("ZenithLuminance"),
	/**
	 * Climate data id
	 */
	climateData("climateDataId"),
	/**
	 * Climate file id
	 */
	climateFileId	("climateFileId");

	/**
	 * The token of this climate parameter.
	 */
	private String climateParameter;
	
	/**
	 * Defines a Climate parameters value.	
	 * @param climateParameter token of the parameter
	 */
	EnumClimateParameters_deprecated(String climateParameter){
		// Some tokens here differ from EnumClimateParameters. beam gives "Beam" where the other
		// enum gives "BEAM", wetbulbTemp gives "WetbulbTemparature" against "Wet-bulbTemparature",
		// and climateData gives "climateDataId" against "climatedataid". Constant names differ
		// between the two enums as well, so neither tokens nor names carry over from one to the
		// other. The token is set only here and has no setter.
		this.climateParameter = climateParameter;
	}

	/**
	 * Returns the climate parameters value.
	 * @return value of this climate parameter
	 */
	public String getToken(){
		// toString is not overridden in this enum, so it yields the constant name and not this
		// token. For example, dewpointTemp prints as "dewpointTemp", while getToken returns
		// "Dew-pointTemperature".
		return this.climateParameter;
	}
}
