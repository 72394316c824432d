package converter.climate;

import converter.Template;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * <p>
 * Climate Data container that stores the data from the xml file before the data is parsed to a json file.
 * </p>
 * 
 * <p>
 * This object contains setter/getter methods to access or generate an entire
 * climate data set for a specified location.
 * </p>
 */
public class ClimateTemplate extends Template {

    // initalize LOGGER
    private final static Logger LOGGER = Logger.getLogger(ClimateTemplate.class.getName());

    // parameter data sets
    private ArrayList<String> albedo;
    /**
     * Each list keeps the raw text values for one parameter in the order setDataSet received them,
     * duplicates included; nothing is parsed or converted here.
     */
    private ArrayList<String> atmosphericPressure;
    private ArrayList<String> beam;
    private ArrayList<String> broadbandAerosolOpticalDepth;
    private ArrayList<String> ceilingHeight;
    private ArrayList<String> clearnessMonthly;
    private ArrayList<String> daysSinceLastSnowfall;
    private ArrayList<String> density;
    private ArrayList<String> dewpointTemperature;
    private ArrayList<String> diffuseHorizontalIlluminance;
    private ArrayList<String> diffuseHorizontalRadiation;
    private ArrayList<String> directNormalIlluminance;
    private ArrayList<String> directNormalRadiation;
    private ArrayList<String> drybulbTemperature;
    private ArrayList<String> enthalpy;
    private ArrayList<String> extraterrestrialDirectNormalRadiation;
    private ArrayList<String> extraterrestrialHorizontalRadiation;
    private ArrayList<String> globalHorizontalIlluminance;
    private ArrayList<String> globalHorizontalRadiation;
    private ArrayList<String> groundTemperatureMonthly;
    private ArrayList<String> horizontalVisibility;
    private ArrayList<String> humidityRatio;
    private ArrayList<String> infraredSkyTemperature;
    private ArrayList<String> liquidPrecipitationDepth;
    private ArrayList<String> liquidPrecipitationQuantity;
    private ArrayList<String> opaqueSkyCover;
    private ArrayList<String> precipitableWater;
    private ArrayList<String> presentWeather;
    private ArrayList<String> relativeHumidity;
    private ArrayList<String> snowDepth;
    private ArrayList<String> sunshineDuration;
    private ArrayList<String> totalSkyCover;
    private ArrayList<String> wetbulbTemparature;
    private ArrayList<String> windDirection;
    private ArrayList<String> windSpeed;
    /**
     * Every list field needs a matching case in both setDataSet and getDataSet, or its values are
     * silently dropped or never returned.
     */
    private ArrayList<String> zenithLuminance;

    // location specific parameters
    private String latitude = null;
    /**
     * Location fields stay null until their setters receive a non-empty string, and the getters
     * pass that null through unchanged.
     */
    private String longitude = null;

    // custom ID's to link files
    private String climateDataId = null;
    /**
     * Both IDs are only stored here; this class never generates, checks or compares them.
     */
    private String climateFileId = null;

    // period specific parameters
    private String year = null;
    
    // error path parameter
    private String sourcePath = "unknown";

    /**
     * <p>
     * Constructor of ClimateTemplate, that creates empty lists for all data sets
     * and sets climateID, climateFileID and year to null.
     * </p>
     * 
     * <p>
     * All data set lists are initialized to prevent any NullPointerExceptions
     * </p>
     * 
     */
    public ClimateTemplate() {
        // create new instances of all array lists
        this.albedo = new ArrayList<>();
        // Every list is created up front so setDataSet can append and getDataSet can call isEmpty
        // without any null checks.
        this.atmosphericPressure = new ArrayList<>();
        this.beam = new ArrayList<>();
        this.broadbandAerosolOpticalDepth = new ArrayList<>();
        this.ceilingHeight = new ArrayList<>();
        this.clearnessMonthly = new ArrayList<>();
        this.daysSinceLastSnowfall = new ArrayList<>();
        this.density = new ArrayList<>();
        this.dewpointTemperature = new ArrayList<>();
        this.diffuseHorizontalIlluminance = new ArrayList<>();
        this.diffuseHorizontalRadiation = new ArrayList<>();
        this.directNormalIlluminance = new ArrayList<>();
        this.directNormalRadiation = new ArrayList<>();
        this.drybulbTemperature = new ArrayList<>();
        this.enthalpy = new ArrayList<>();
        this.extraterrestrialDirectNormalRadiation = new ArrayList<>();
        this.extraterrestrialHorizontalRadiation = new ArrayList<>();
        this.globalHorizontalIlluminance = new ArrayList<>();
        this.globalHorizontalRadiation = new ArrayList<>();
        this.groundTemperatureMonthly = new ArrayList<>();
        this.horizontalVisibility = new ArrayList<>();
        this.humidityRatio = new ArrayList<>();
        this.infraredSkyTemperature = new ArrayList<>();
        this.liquidPrecipitationDepth = new ArrayList<>();
        this.liquidPrecipitationQuantity = new ArrayList<>();
        this.opaqueSkyCover = new ArrayList<>();
        this.precipitableWater = new ArrayList<>();
        this.presentWeather = new ArrayList<>();
        this.relativeHumidity = new ArrayList<>();
        this.snowDepth = new ArrayList<>();
        this.sunshineDuration = new ArrayList<>();
        this.totalSkyCover = new ArrayList<>();
        this.wetbulbTemparature = new ArrayList<>();
        this.windDirection = new ArrayList<>();
        this.windSpeed = new ArrayList<>();
        this.zenithLuminance = new ArrayList<>();

        // default climateIDs
        this.climateDataId = null;
        this.climateFileId = null;

        // default year
        this.year = null;
    }

    /**
     * <p>
     * Adds a value to the data set of the requested parameter.
     * </p>
     * 
     * <p>
     * Unknown parameters are only logged. Empty or null parameters or values are
     * logged as errors and ignored.
     * </p>
     * 
     * @param parameter the requested parameter data set
     * @param value the value that shall be added to the parameter data set
     */
    public void setDataSet(String parameter, String value) {
        // The null checks must come before the switch, because switching on a null String throws
        // NullPointerException. Empty values are dropped too, so a list can end up shorter than
        // the number of values offered for that parameter.
        if (parameter == null || parameter.isEmpty() || value == null || value.isEmpty()) {
            LOGGER.error("Either the current paramter or the value was empty or null.");
            return;
        }
        // Keys are matched exactly and case-sensitively. For example, setDataSet("Albedo", "0.2")
        // then setDataSet("Albedo", "0.3") leaves the albedo list as ["0.2", "0.3"], while
        // "albedo" falls through to the default case.
        switch (parameter) {
            case "Albedo":
                this.albedo.add(value);
                return;
            case "AtmosphericPressure":
                this.atmosphericPressure.add(value);
                return;
            case "BEAM":
                this.beam.add(value);
                return;
            case "BroadbandAerosolOpticalDepth":
                this.broadbandAerosolOpticalDepth.add(value);
                return;
            case "CeilingHeight":
                this.ceilingHeight.add(value);
                return;
            case "ClearnessMonthly":
                this.clearnessMonthly.add(value);
                return;
            case "DaysSinceLastSnowfall":
                this.daysSinceLastSnowfall.add(value);
                return;
            case "Density":
                this.density.add(value);
                return;
            // This key contains a hyphen, unlike its field name; getDataSet uses the same
            // spelling, and both must change together.
            case "Dew-pointTemperature":
                this.dewpointTemperature.add(value);
                return;
            case "DiffuseHorizontalIlluminance":
                this.diffuseHorizontalIlluminance.add(value);
                return;
            case "DiffuseHorizontalRadiation":
                this.diffuseHorizontalRadiation.add(value);
                return;
            case "DirectNormalIlluminance":
                this.directNormalIlluminance.add(value);
                return;
            case "DirectNormalRadiation":
                this.directNormalRadiation.add(value);
                return;
            case "DrybulbTemperature":
                this.drybulbTemperature.add(value);
                return;
            case "Enthalpy":
                this.enthalpy.add(value);
                return;
            case "ExtraterrestrialDirectNormalRadiation":
                this.extraterrestrialDirectNormalRadiation.add(value);
                return;
            case "ExtraterrestrialHorizontalRadiation":
                this.extraterrestrialHorizontalRadiation.add(value);
                return;
            case "GlobalHorizontalIlluminance":
                this.globalHorizontalIlluminance.add(value);
                return;
            case "GlobalHorizontalRadiation":
                this.globalHorizontalRadiation.add(value);
                return;
            case "GroundTemperatureMonthly":
                this.groundTemperatureMonthly.add(value);
                return;
            case "HumidityRatio":
                this.humidityRatio.add(value);
                return;
            case "HorizontalVisibility":
                this.horizontalVisibility.add(value);
                return;
            case "InfraredSkyTemperature":
                this.infraredSkyTemperature.add(value);
                return;
            case "LiquidPrecipitationDepth":
                this.liquidPrecipitationDepth.add(value);
                return;
            case "LiquidPrecipitationQuantity":
                this.liquidPrecipitationQuantity.add(value);
                return;
            case "OpaqueSkyCover":
                this.opaqueSkyCover.add(value);
                return;
            case "PrecipitableWater":
                this.precipitableWater.add(value);
                return;
            case "PresentWeather":
                this.presentWeather.add(value);
                return;
            case "RelativeHumidity":
                this.relativeHumidity.add(value);
                return;
            case "SnowDepth":
                this.snowDepth.add(value);
                return;
            case "SunshineDuration":
                this.sunshineDuration.add(value);
                return;
            case "TotalSkyCover":
                this.totalSkyCover.add(value);
                return;
            // This key spelling is matched by getDataSet; renaming it in only one place breaks the
            // lookup.
            case "Wet-bulbTemparature":
                this.wetbulbTemparature.add(value);
                return;
            case "WindDirection":
                this.windDirection.add(value);
                return;
            case "WindSpeed":
                this.windSpeed.add(value);
                return;
            case "ZenithLuminance":
                this.zenithLuminance.add(value);
                return;
            // Unknown parameters are logged at info level rather than as errors and the value is
            // discarded, so conversion continues.
            default:
                // in case our parameter list is not up to date with the current meta data
                LOGGER.info("The current parameter: " + parameter + " was not found in the ClimateTemplate parameter list.");
                return;
        }
    }

    /**
     * <p>
     * Sets a custom climate data ID that is generated by the converter.
     * </p>
     * 
     * <p>
     * This ID is used to link all files of a climate data set.
     * </p>
     * 
     * @param climateID the current climate data ID
     */
    public void setClimateDataId(String climateID) {
        // A null ID throws NullPointerException from isEmpty; an empty one keeps whatever ID was
        // stored before.
        if (!climateID.isEmpty()) {
            this.climateDataId = climateID;
        }
        else {
            LOGGER.error("Current climate identifier was empty.");
        }
    }

    /**
     * <p>
     * Sets a custom climate file ID that is generated by the converter. It is
     * used to link all files of a climate data set.
     * </p>
     * 
     * @param fileId the current climate file ID
     */
    public void setClimateFileId(String fileId) {
        // A null ID throws NullPointerException; an empty one keeps the previous file ID.
        if (!fileId.isEmpty()) {
            this.climateFileId = fileId;
        }
        else {
            LOGGER.error("Current file identifier was empty.");
        }
    }

    /**
     * <p>
     * Sets the latitude for the expected coordinates of the climate data from which
     * the data was collected
     * </p>
     * 
     * <p>
     * An empty value is logged as an error and ignored.
     * </p>
     * 
     * @param latitude the current latitude of the climate data
     */
    public void setLatitude(String latitude) {
        // A null latitude throws NullPointerException; an empty one keeps the previous value.
        if (!latitude.isEmpty()) {
            this.latitude = latitude;
        }
        else {
            LOGGER.error("Current value of latitude was empty.");
        }
    }

    /**
     * <p>
     * Sets the longitude for the expected coordinates of the climate data from
     * which the data was collected
     * </p>
     * 
     * <p>
     * An empty value is logged as an error and ignored.
     * </p>
     * 
     * @param longitude the current longitude of the climate data
     */
    public void setLongitude(String longitude) {
        // A null longitude throws NullPointerException; an empty one keeps the previous value.
        if (!longitude.isEmpty()) {
            this.longitude = longitude;
        }
        else {
            LOGGER.error("Current value of longitude was empty.");
        }
    }

    /**
     * <p>
     * Sets the year of the climate data set.
     * </p>
     * 
     * <p>
     * An empty value is logged as an error and ignored.
     * </p>
     * 
     * @param climateYear the current year of the climate data set
     */
    public void setYear(String climateYear) {
        // A null year throws NullPointerException; an empty one keeps the previous year.
        if (!climateYear.isEmpty()) {
            this.year = climateYear;
        }
        else {
            LOGGER.error("Current value of climate year was empty.");
        }
    }
    
    @Override
    public void setSourcePath(String sourcePath) {
        // An empty path leaves the "unknown" default or the previously set path in place; null
        // throws NullPointerException.
        if (!sourcePath.isEmpty()) {
            this.sourcePath = sourcePath;
        }
        else {
            LOGGER.error("Current value of source path was empty.");
        }
    }

    /**
     * <p>
     * Returns the data set of a specified parameter as a List<String>
     * </p>
     * 
     * <p>
     * Returns null if the data set is empty or the parameter is unknown.
     * </p>
     * 
     * @param parameter the requested parameter data set
     * 
     * @return a List of all values from requested parameter data set or null
     */
    public List<String> getDataSet(String parameter) {
        // A null parameter throws NullPointerException from the switch instead of returning null.
        switch (parameter) {
            case "Albedo":
                // An empty data set returns null, the same as an unknown parameter, so callers
                // cannot tell them apart and must null-check every result.
                if (this.albedo.isEmpty()) {
                    LOGGER.error("empty albedo data set");
                    return null;
                }
                // The stored list itself is returned, not a copy, so changes made by the caller
                // alter this template's data set.
                return this.albedo;
            case "AtmosphericPressure":
                if (this.atmosphericPressure.isEmpty()) {
                    LOGGER.error("empty atmospheric pressure data set");
                    return null;
                }
                return this.atmosphericPressure;
            case "BEAM":
                if (this.beam.isEmpty()) {
                    LOGGER.error("empty beam data set");
                    return null;
                }
                return this.beam;
            case "BroadbandAerosolOpticalDepth":
                if (this.broadbandAerosolOpticalDepth.isEmpty()) {
                    LOGGER.error("empty broadband aerosol optical depth data set");
                    return null;
                }
                return this.broadbandAerosolOpticalDepth;
            case "CeilingHeight":
                if (this.ceilingHeight.isEmpty()) {
                    LOGGER.error("empty ceiling height data set");
                    return null;
                }
                return this.ceilingHeight;
            case "ClearnessMonthly":
                if (this.clearnessMonthly.isEmpty()) {
                    LOGGER.error("empty clearness monthly data set");
                    return null;
                }
                return this.clearnessMonthly;
            case "DaysSinceLastSnowfall":
                if (this.daysSinceLastSnowfall.isEmpty()) {
                    LOGGER.error("empty DaysSinceLastSnowfall data set");
                    return null;
                }
                return this.daysSinceLastSnowfall;
            case "Density":
                if (this.density.isEmpty()) {
                    LOGGER.error("empty density data set");
                    return null;
                }
                return this.density;
            case "Dew-pointTemperature":
                if (this.dewpointTemperature.isEmpty()) {
                    LOGGER.error("empty dewpointTemperature data set");
                    return null;
                }
                return this.dewpointTemperature;
            case "DiffuseHorizontalIlluminance":
                if (this.diffuseHorizontalIlluminance.isEmpty()) {
                    LOGGER.error("empty diffuseHorizontalIlluminance data set");
                    return null;
                }
                return this.diffuseHorizontalIlluminance;
            case "DiffuseHorizontalRadiation":
                if (this.diffuseHorizontalRadiation.isEmpty()) {
                    LOGGER.error("empty diffuseHorizontalRadiation data set");
                    return null;
                }
                return this.diffuseHorizontalRadiation;
            case "DirectNormalIlluminance":
                if (this.directNormalIlluminance.isEmpty()) {
                    LOGGER.error("empty directNormalIlluminance data set");
                    return null;
                }
                return this.directNormalIlluminance;
            case "DirectNormalRadiation":
                if (this.directNormalRadiation.isEmpty()) {
                    LOGGER.error("empty directNormalRadiation data set");
                    return null;
                }
                return this.directNormalRadiation;
            case "DrybulbTemperature":
                if (this.drybulbTemperature.isEmpty()) {
                    LOGGER.error("empty drybulbTemperature data set");
                    return null;
                }
                return this.drybulbTemperature;
            case "Enthalpy":
                if (this.enthalpy.isEmpty()) {
                    LOGGER.error("empty enthalpy data set");
                    return null;
                }
                return this.enthalpy;
            case "ExtraterrestrialDirectNormalRadiation":
                if (this.extraterrestrialDirectNormalRadiation.isEmpty()) {
                    LOGGER.error("empty extraterrestrialDirectNormalRadiation data set");
                    return null;
                }
                return this.extraterrestrialDirectNormalRadiation;
            case "ExtraterrestrialHorizontalRadiation":
                if (this.extraterrestrialHorizontalRadiation.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.extraterrestrialHorizontalRadiation;
            case "GlobalHorizontalIlluminance":
                if (this.globalHorizontalIlluminance.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.globalHorizontalIlluminance;
            case "GlobalHorizontalRadiation":
                if (this.globalHorizontalRadiation.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.globalHorizontalRadiation;
            case "GroundTemperatureMonthly":
                if (this.groundTemperatureMonthly.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.groundTemperatureMonthly;
            case "HumidityRatio":
                if (this.humidityRatio.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.humidityRatio;
            case "HorizontalVisibility":
                if (this.horizontalVisibility.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.horizontalVisibility;
            case "InfraredSkyTemperature":
                if (this.infraredSkyTemperature.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.infraredSkyTemperature;
            case "LiquidPrecipitationDepth":
                if (this.liquidPrecipitationDepth.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.liquidPrecipitationDepth;
            case "LiquidPrecipitationQuantity":
                if (this.liquidPrecipitationQuantity.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.liquidPrecipitationQuantity;
            case "OpaqueSkyCover":
                if (this.opaqueSkyCover.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.opaqueSkyCover;
            case "PrecipitableWater":
                if (this.precipitableWater.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.precipitableWater;
            case "PresentWeather":
                if (this.presentWeather.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.presentWeather;
            case "RelativeHumidity":
                if (this.relativeHumidity.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.relativeHumidity;
            case "SnowDepth":
                if (this.snowDepth.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.snowDepth;
            case "SunshineDuration":
                if (this.sunshineDuration.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.sunshineDuration;
            case "TotalSkyCover":
                if (this.totalSkyCover.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.totalSkyCover;
            case "Wet-bulbTemparature":
                if (this.wetbulbTemparature.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.wetbulbTemparature;
            case "WindDirection":
                if (this.windDirection.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.windDirection;
            case "WindSpeed":
                if (this.windSpeed.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.windSpeed;
            case "ZenithLuminance":
                if (this.zenithLuminance.isEmpty()) {
                    LOGGER.error("empty temp data set");
                    return null;
                }
                return this.zenithLuminance;
            // Unknown parameters are logged as errors here, while setDataSet only logs them at
            // info level.
            default:
                LOGGER.error("The requested parameter: " + parameter + " set could not be found in the ClimateTemplate data container.");
                return null;
        }
    }

    /**
     * <p>
     * Returns the specified data set year <code>String</code> value from the climate
     * template data container.
     * </p>
     * 
     * <p>
     * If the year value has not been set, the getYear() method will return
     * <code>null</code>.
     * </p>
     * 
     * @return current year value of the climate data set as a <code>String</code>
     *         value or Null
     */
    public String getYear() {
        return this.year;
    }
    
    /**
     * <p>
     * Returns the current climate template source path <code>String</code> value,
     * or "unknown" if it has not been set.
     * </p>
     * 
     * @return current source path of the climate data set as a <code>String</code>
     */
    @Override
    public String getSourcePath() {
        return this.sourcePath;
    }

    /**
     * <p>
     * Returns the specified location <code>String</code> value for latitude from the
     * climate template data container.
     * </p>
     * 
     * @return current latitude value of the climate data set as a <code>String</code> or Null
     */
    public String getLatitude() {
        return this.latitude;
    }

    /**
     * <p>
     * Returns the specified location <code>String</code> value for longitude from
     * the climate template data container.
     * </p>
     * 
     * @return current longitude value of the climate data set as a <code>String</code> or Null
     */
    public String getLongitude() {
        return this.longitude;
    }

    /**
     * <p>
     * Returns the custom climate data set ID of the climate template data
     * container.
     * </p>
     * 
     * @return the current climateDataID from the climate data container or Null
     */
    public String getClimateDataId() {
        return this.climateDataId;
    }

    /**
     * <p>
     * Returns the custom climate file ID of the climate template data container.
     * </p>
     * 
     * @return the current climateFileID from the climate data container or Null
     */
    public String getClimateFileId() {
        return this.climateFileId;
    }
}
