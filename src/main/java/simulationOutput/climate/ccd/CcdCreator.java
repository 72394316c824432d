/*
 * Either turns one parameter of a ClimateTemplate into a .ccd file or writes the description.xml
 * of a CCD data set, depending on the constructor used. The ClimateTemplate constructor calls
 * selectType, which maps the type string to a template column, sets the header field as a side
 * effect and checks the values. It then hands the header and values to Ccd and keeps the resulting
 * file path. The three-string constructor passes a description request to CcdDescription, and the
 * no-argument constructor only logs an error.
 */
package simulationOutput.climate.ccd;

import converter.climate.ClimateTemplate;
import converter.climate.EnumClimateParameters;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class creates the selected CCD data base set of the climate set and returns the corresponding file path.
 * Furthermore this class checks the input parameter (e.g. climate set availability, existence of estimated value parameter) and
 * aborts the climate data transfer if nothing can be converted, stored or identified. The user will be informed on the console.
 *
 */
public class CcdCreator {

	private static final Logger log = Logger.getLogger(CcdCreator.class.getName());
	/**
	 * Holds the hourly values of the selected parameter as strings; only the ClimateTemplate
	 * constructor sets it.
	 */
	ArrayList<String> annualClimateParameter;
	/**
	 * selectType writes this field and the Ccd constructor reads it, so selectType must run first;
	 * it stays null otherwise.
	 */
	String header;
	private String path;

	/**
	 * Leaves every field null, so getDestinationPath returns null for an object built this way.
	 */
	public CcdCreator() {
		log.error("The functionality of the standard constructor without any arguments is not implemented, yet. Please use the constructor with the arguments: 1. ClimateTemplate 2. Type of parameter 3. Destination of the project folder");
	}
	
	public CcdCreator(ClimateTemplate climateSet, String type, String destination) {
		// selectType has to run before Ccd is built, because selectType is what assigns header.
		annualClimateParameter = new ArrayList<String>(selectType(climateSet, type));
		Ccd currentDataSet = new Ccd(header, type, annualClimateParameter, destination);
		this.path = currentDataSet.getDestinationPath();
	}
	
	/**
	 * Only the type "description" is handled, and destination names the folder that receives
	 * description.xml. Any other type logs an error and nothing is written.
	 */
	public CcdCreator (String sourcePath, String type, String destination) {
		switch (type) {
			case CcdParameters.DESCRIPTION_XML: 
				log.info(destination);
				new CcdDescription(sourcePath, destination);
				break;
			default:
				log.error("Type of CCD description.xml was not found. Supported are: 1. description");
				break;
		}
	}
	
	private ArrayList<String> selectType(ClimateTemplate climate, String type) {
		System.setProperty("line.separator", "\n");
		    ArrayList<String> results = new ArrayList<String>();
		    boolean isSuccessfully = true;
		    
			// Each case builds a header of three parts: a type line, a blank line, and the column
			// name and unit separated by a tab. It then copies the template column named by the
			// matching EnumClimateParameters value. For example, TEMPERATURE gives TEMPER with
			// unit C, taken from DrybulbTemperature.
			switch (type) {
				case CcdParameters.CLOUD_COVER: 
					header = "# Type: Cloud cover" + System.lineSeparator() + System.lineSeparator() + "CLOUDCOV\t---"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.TotalSkyCover.getValue()));
					break;
				case CcdParameters.DIFFUSE_RADIATION:
					header = "# Type: Horizontal Diffuse Radiation" + System.lineSeparator() + System.lineSeparator() + "DIFRAD\tW/m2";
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.DiffuseHorizontalRadiation.getValue()));
					break;
				case CcdParameters.DIRECT_RADIATION:
					header = "# Type: Direct Normal Radiation (Shortwave Radiation Component)" + System.lineSeparator() + System.lineSeparator() + "DIRRAD\tW/m2";
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.DirectNormalRadiation.getValue()));
					break;
				// Precipitation is read from the PrecipitableWater column and labelled in l/m2h.
				case CcdParameters.PRECIPITATION:
					header = "# Type: Precipitation" + System.lineSeparator() + System.lineSeparator() + "HORRAIN\tl/m2h"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.PrecipitableWater.getValue()));
					break;
				case CcdParameters.RELATIVE_HUMIDITY:
					header = "# Type: Relative Humidity" + System.lineSeparator() + System.lineSeparator() + "RELHUM\t%"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.RelativeHumidity.getValue()));
					break;
				// Sky radiation is read from the ExtraterrestrialDirectNormalRadiation column.
				case CcdParameters.SKY_RADIATION:
					header = "# Type: Sky Radiation" + System.lineSeparator() + System.lineSeparator() + "SKYEMISS\tW/m2"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.ExtraterrestrialDirectNormalRadiation.getValue()));
					break;
				case CcdParameters.TEMPERATURE:
					header = "# Type: Temperature" + System.lineSeparator() + System.lineSeparator() + "TEMPER\tC"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.DrybulbTemperature.getValue()));
					break;
				case CcdParameters.TOTAL_PRESSURE:
					header = "# Type: Total Pressure" + System.lineSeparator() + System.lineSeparator() + "GASPRESS\thPa"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.AtmosphericPressure.getValue()));
					break;
				case CcdParameters.WIND_DIRECTION:
					header = "# Type: Wind Direction, North = 0°, East = 90°" + System.lineSeparator() + System.lineSeparator() + "WINDDIR\t" + "Deg"; 
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.WindDirection.getValue()));
					break;
				case CcdParameters.WIND_VELOCITY: 
					header = "# Type: Wind Velocity" + System.lineSeparator() + System.lineSeparator() + "WINDVEL\t" + "m/s";
					results = new ArrayList<String>(climate.getDataSet(EnumClimateParameters.WindSpeed.getValue()));
					break;
				// An unknown type logs an error and terminates the JVM with status 1, so code
				// after the switch runs only for the ten known types.
				default:
					isSuccessfully = false;
					log.error("Error during creation of clima data set. CCD data set: " + type + " is unknown.");
					System.exit(1);
			}
			if(isSuccessfully) {
				// A column with no positive value is only logged; the values are still returned
				// and written by Ccd.
				boolean isUseful = analyzeMeaningfulness(results);
				if (!isUseful) {
					log.error("The current CCD data set: " + type + " only contains zero values.");
				}
			}
			return results;
	}
	
	/**
	 * Counts the values that are not greater than zero, which includes negatives and NaN, and
	 * returns true only if at least one value is positive. For 0, -1.5 and 3 the count is 2, below
	 * the size of 3, so the result is true. An empty list gives 0, not below 0, so the result is
	 * false. A non-numeric string throws a NumberFormatException that is not caught here.
	 */
	private boolean analyzeMeaningfulness(ArrayList<String> results) {
		boolean isMeaningful = false;
		int countingZeros = 0;
		for(String value : results) {
			double currentData = Double.parseDouble(value);
			if (!(currentData > 0)) {
				countingZeros++;
			}
		}
		if(countingZeros < results.size()) {
			isMeaningful = true;
		}
		return isMeaningful;
	}
	
	/**
	 * This method returns the destination path of the current CCD climate data set.
	 * @return path of the current CCD file.
	 */
	public String getDestinationPath() {
		// Null unless the ClimateTemplate constructor ran, since only that constructor assigns
		// path.
		return this.path;
	}
	
	/**
	 * This subclass represents the climate parameters of interest. These has to match to the climate data set parameters of the climate template.
	 *
	 */
	static class CcdParameters {
		
		/**
		 * These are compile-time constants so they can serve as switch case labels; a type string
		 * must match one exactly, including letter case.
		 */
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
