package simulationOutput.climate.ccd;

/**
 * Holds the same type names as CcdCreator.CcdParameters. If both are used, the values must stay
 * identical, since selectType matches types by string equality.
 */
class CcdType_deprecated {
	
	/**
	 * This subclass represents the climate parameters of interest. These has to match to the climate data set parameters of the climate template.
	 *
	 */
	static class CcdParameters {
		
		static final String CLOUD_COVER		        = "CloudCover";
		static final String DIFFUSE_RADIATION		= "DiffuseRadiation";
		static final String DIRECT_RADIATION		= "DirectRadiation";
		static final String PRECIPITATION       	= "Precipitation";
		static final String RELATIVE_HUMIDITY       = "RelativeHumidity";
		static final String SKY_RADIATION           = "SkyRadiation";
		static final String TEMPERATURE 			= "Temperature";
		static final String TOTAL_PRESSURE          = "TotalPressure";
		static final String WIND_DIRECTION          = "WindDirection";
		static final String WIND_VELOCITY 			= "WindVelocity";
		static final String DESCRIPTION_XML         = "description";
	}


}
