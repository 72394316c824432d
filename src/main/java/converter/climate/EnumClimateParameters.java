/*
 * Maps each climate parameter to the text token used for it, with climateDataId and climateFileId
 * as id columns. Every constant overrides the abstract getValue with a fixed string, and toString
 * forwards to getValue. The token therefore replaces the constant name whenever a constant is
 * turned into a String. Most tokens equal the constant name, but several differ in case or
 * spelling.
 */
package converter.climate;

public enum EnumClimateParameters {
	
	Albedo{
		public String getValue() {
			return "Albedo";
		}
	},
	AtmosphericPressure{
		public String getValue() {
			return "AtmosphericPressure";
		}
	},
	/**
	 * The token is all upper case, "BEAM", so a case-sensitive comparison against "Beam" does not
	 * match it.
	 */
	Beam{
		public String getValue() {
			return "BEAM";
		}
	},
	BroadbandAerosolOpticalDepth{
		public String getValue() {
			return "BroadbandAerosolOpticalDepth";
		}
	},
	CeilingHeight{
		public String getValue() {
			return "CeilingHeight";
		}
	},
	ClearnessMonthly{
		public String getValue() {
			return "ClearnessMonthly";
		}
	},
	DaysSinceLastSnowfall{
		public String getValue() {
			return "DaysSinceLastSnowfall";
		}
	},
	Density{
		public String getValue() {
			return "Density";
		}
	},
	/**
	 * The token adds a hyphen, "Dew-pointTemperature", so it cannot be built from the constant
	 * name.
	 */
	DewpointTemperature{
		public String getValue() {
			return "Dew-pointTemperature";
		}
	},
	DiffuseHorizontalIlluminance{
		public String getValue() {
			return "DiffuseHorizontalIlluminance";
		}
	},
	DiffuseHorizontalRadiation{
		public String getValue() {
			return "DiffuseHorizontalRadiation";
		}
	},
	DirectNormalIlluminance{
		public String getValue() {
			return "DirectNormalIlluminance";
		}
	},
	DirectNormalRadiation{
		public String getValue() {
			return "DirectNormalRadiation";
		}
	},
	DrybulbTemperature{
		public String getValue() {
			return "DrybulbTemperature";
		}
	},
	Enthalpy{
		public String getValue() {
			return "Enthalpy";
		}
	},
	ExtraterrestrialDirectNormalRadiation{
		public String getValue() {
			return "ExtraterrestrialDirectNormalRadiation";
		}
	},
	ExtraterrestrialHorizontalRadiation{
		public String getValue() {
			return "ExtraterrestrialHorizontalRadiation";
		}
	},
	GlobalHorizontalIlluminance{
		public String getValue() {
			return "GlobalHorizontalIlluminance";
		}
	},
	GlobalHorizontalRadiation{
		public String getValue() {
			return "GlobalHorizontalRadiation";
		}
	},
	GroundTemperatureMonthly{
		public String getValue() {
			return "GroundTemperatureMonthly";
		}
	},
	HorizontalVisibility{
		public String getValue() {
			return "HorizontalVisibility";
		}
	},
	HumidityRatio{
		public String getValue() {
			return "HumidityRatio";
		}
	},
	InfraredSkyTemperature{
		public String getValue() {
			return "InfraredSkyTemperature";
		}
	},
	LiquidPrecipitationDepth{
		public String getValue() {
			return "LiquidPrecipitationDepth";
		}
	},
	LiquidPrecipitationQuantity{
		public String getValue() {
			return "LiquidPrecipitationQuantity";
		}
	},
	OpaqueSkyCover{
		public String getValue() {
			return "OpaqueSkyCover";
		}
	},
	
	PrecipitableWater{
		public String getValue() {
			return "PrecipitableWater";
		}
	},
	
	PresentWeather{
		public String getValue() {
			return "PresentWeather";
		}
	},
	
	RelativeHumidity{
		public String getValue() {
			return "RelativeHumidity";
		}
	},
	
	SnowDepth{
		public String getValue() {
			return "SnowDepth";
		}
	},
	
	SunshineDuration{
		public String getValue() {
			return "SunshineDuration";
		}
	},
	
	TotalSkyCover{
		public String getValue() {
			return "TotalSkyCover";
		}
	},
	
	/**
	 * The token keeps the constant's spelling and adds a hyphen, giving "Wet-bulbTemparature".
	 */
	WetbulbTemparature{
		public String getValue() {
			return "Wet-bulbTemparature";
		}
	},
	
	WindDirection{
		public String getValue() {
			return "WindDirection";
		}
	},
	
	WindSpeed{
		public String getValue() {
			return "WindSpeed";
		}
	},
	
	ZenithLuminance{
		public String getValue() {
			return "ZenithLuminance";
		}
	},
	
	/**
	 * Both id tokens are all lower case, so climateDataId yields "climatedataid" and climateFileId
	 * yields "climatefileid".
	 */
	climateDataId{
		public String getValue() {
			return "climatedataid";
		}
	},
	
	climateFileId{
		public String getValue() {
			return "climatefileid";
		}
	};
	
	/**
	 * Declared abstract, so every constant needs its own body; a constant added without one does
	 * not compile.
	 */
	public abstract String getValue();
	
	/**
	 * String concatenation and logging print the token, for example "BEAM" for Beam. name() still
	 * returns the constant name, and valueOf accepts only names, so valueOf("BEAM") throws
	 * IllegalArgumentException.
	 */
	public String toString() {
		return getValue();
	}
}
