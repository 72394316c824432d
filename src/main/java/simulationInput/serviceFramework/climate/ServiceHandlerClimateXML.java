/*
 * Reads a climate XML document through SAX callbacks and gathers its values into one
 * ClimateTemplate. startDocument creates a fresh template. startElement fills it from the
 * attributes of each climatedata element, and getClimate hands it to the caller once parsing is
 * done. Each recognised attribute name, held in the nested constant class, is paired with one
 * EnumClimateParameters entry, and the attribute's raw string is stored under that entry's value;
 * the two id attributes go to their own setters. Element text, end tags and other elements carry
 * no data, and parser warnings and errors are only logged.
 */
package simulationInput.serviceFramework.climate;

import converter.climate.ClimateTemplate;
import converter.climate.EnumClimateParameters;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The result of the latest parse lives in an instance field. If two parses share one instance at
 * the same time, both write into whichever template startDocument created last.
 */
public class ServiceHandlerClimateXML extends DefaultHandler {
    private static final Logger log = Logger
            .getLogger(ServiceHandlerClimateXML.class.getName());
    /**
     * Null until startDocument runs. Each parse replaces it rather than clearing it, so a template
     * a caller took from an earlier parse is no longer changed by this handler.
     */
    private ClimateTemplate climate;

    /**
     * Does nothing beyond the superclass constructor, so the climate field stays null until a
     * parse starts.
     */
    public ServiceHandlerClimateXML() {
        super();
    }

    @Override
    public void startDocument() throws SAXException {
        log.info("Start reading of climate XML.");
        // Creating the template here, not in the constructor, gives every parse its own empty
        // result.
        this.climate = new ClimateTemplate();
    }

    @Override
    public void endDocument() throws SAXException {
        log.info("End of reading climate XML.");
    }

    @Override
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts)
            throws SAXException {
        // Both names are logged at info level for every element, including ones the handler
        // ignores.
        log.info("qName: " + qName);
        log.info("localName: " + localName);
        // Only the qualified name picks the branch, and localName is never compared. A prefixed
        // tag such as x:climatedata therefore falls to the default branch and its attributes are
        // not read.
        switch (qName) {
            case "climatedata":
                // Each attribute of the climatedata element maps to one climate parameter.
                for (int i = 0; i < atts.getLength(); i++) {
                    // Attribute names are compared exactly and case-sensitively with the
                    // constants. A match stores the value string as given, without parsing or
                    // range checks, under the key from the paired enum entry. For example,
                    // WindSpeed="3.5" becomes
                    // setDataSet(EnumClimateParameters.WindSpeed.getValue(), "3.5").
                    switch (atts.getQName(i)) {
                        case weatherConstants.ALBEDO:
                            this.climate.setDataSet(EnumClimateParameters.Albedo.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.ATMOSPHERIC_PRESSURE:
                            this.climate.setDataSet(EnumClimateParameters.AtmosphericPressure.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.BEAM:
                            this.climate.setDataSet(EnumClimateParameters.Beam.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.BROADBAND_AEROSOL_OPTICAL_DEPTH:
                            this.climate.setDataSet(EnumClimateParameters.BroadbandAerosolOpticalDepth.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.CEILING_HEIGHT:
                            this.climate.setDataSet(EnumClimateParameters.CeilingHeight.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.CLEARNESS_MONTHLY:
                            this.climate.setDataSet(EnumClimateParameters.ClearnessMonthly.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DAYS_SINCE_LAST_SNOWFALL:
                            this.climate.setDataSet(EnumClimateParameters.DaysSinceLastSnowfall.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DENSITY:
                            this.climate.setDataSet(EnumClimateParameters.Density.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DEW_POINT_TEMPERATURE:
                            this.climate.setDataSet(EnumClimateParameters.DewpointTemperature.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DIFFUSE_HORIZONTAL_ILLUMINANCE:
                            this.climate.setDataSet(EnumClimateParameters.DiffuseHorizontalIlluminance.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DIFFUSE_HORIZONTAL_RADIATION:
                            this.climate.setDataSet(EnumClimateParameters.DiffuseHorizontalRadiation.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DIRECT_NORMAL_ILLUMINANCE:
                            this.climate.setDataSet(EnumClimateParameters.DirectNormalIlluminance.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DIRECT_NORMAL_RADIATION:
                            this.climate.setDataSet(EnumClimateParameters.DirectNormalRadiation.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.DRY_BULB_TEMPERATURE:
                            this.climate.setDataSet(EnumClimateParameters.DrybulbTemperature.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.ENTHALPY:
                            this.climate.setDataSet(EnumClimateParameters.Enthalpy.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.EXTRA_DIRECT_NORMAL_RADIATION:
                            this.climate.setDataSet(EnumClimateParameters.ExtraterrestrialDirectNormalRadiation.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.EXTRA_HORIZONTAL_RADIATION:
                            this.climate.setDataSet(EnumClimateParameters.ExtraterrestrialHorizontalRadiation.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.GLOBAL_HORIZONTAL_ILLUMINANCE:
                            this.climate.setDataSet(EnumClimateParameters.GlobalHorizontalIlluminance.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.GLOBAL_HORIZONTAL_RADIATION:
                            this.climate.setDataSet(EnumClimateParameters.GlobalHorizontalRadiation.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.GROUND_TEMPERATURE_MONTHLY:
                            this.climate.setDataSet(EnumClimateParameters.GroundTemperatureMonthly.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.HORIZONTAL_VISIBILITY:
                            this.climate.setDataSet(EnumClimateParameters.HorizontalVisibility.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.HUMIDITY_RATIO:
                            this.climate.setDataSet(EnumClimateParameters.HumidityRatio.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.INFRARED_SKY_TEMPERATURE:
                            this.climate.setDataSet(EnumClimateParameters.InfraredSkyTemperature.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.LIQUID_PRECIPITATION_DEPTH:
                            this.climate.setDataSet(EnumClimateParameters.LiquidPrecipitationDepth.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.LIQUID_PRECIPITATION_QUANTITY:
                            this.climate.setDataSet(EnumClimateParameters.LiquidPrecipitationQuantity.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.OPAQUE_SKY_COVER:
                            this.climate.setDataSet(EnumClimateParameters.OpaqueSkyCover.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.PRECIPITABLE_WATER:
                            this.climate.setDataSet(EnumClimateParameters.PrecipitableWater.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.PRESENT_WEATHER:
                            this.climate.setDataSet(EnumClimateParameters.PresentWeather.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.RELATIVE_HUMIDITY:
                            this.climate.setDataSet(EnumClimateParameters.RelativeHumidity.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.SNOW_DEPTH:
                            this.climate.setDataSet(EnumClimateParameters.SnowDepth.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.SUNSHINE_DURATION:
                            this.climate.setDataSet(EnumClimateParameters.SunshineDuration.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.TOTAL_SKY_COVER:
                            this.climate.setDataSet(EnumClimateParameters.TotalSkyCover.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.WET_BULB_TEMPERATURE:
                            this.climate.setDataSet(EnumClimateParameters.WetbulbTemparature.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.WIND_DIRECTION:
                            this.climate.setDataSet(EnumClimateParameters.WindDirection.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.WIND_SPEED:
                            this.climate.setDataSet(EnumClimateParameters.WindSpeed.getValue(), atts.getValue(i));
                            break;
                        case weatherConstants.ZENITH_LUMINANCE:
                            this.climate.setDataSet(EnumClimateParameters.ZenithLuminance.getValue(), atts.getValue(i));
                            break;
                        // The two id attributes are not climate data sets, so they go to dedicated
                        // setters instead of setDataSet.
                        case weatherConstants.CLIMATE_DATA_ID:
                            this.climate.setClimateDataId(atts.getValue(i));
                            break;
                        case weatherConstants.CLIMATE_FILE_ID:
                            this.climate.setClimateFileId(atts.getValue(i));
                            break;
                        // Unrecognised attributes are logged and skipped without failing the
                        // parse. This includes a known name written in another case, such as
                        // albedo.
                        default:
                            log.info("Current value was not found in the list: " + atts.getQName(i));
                            break;
                    }
                }
                break;
            // Any other element, such as an enclosing root, is only logged. If several climatedata
            // elements appear, each one writes into the same template, and what a repeated key
            // does is up to setDataSet.
            default:
                log.info("Not known tag name has been found.");
                break;
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName)
            throws SAXException {
        // Both branches are empty, so no closing tag triggers any step, and the template is never
        // finalised here.
        switch (qName) {
            case "climatedata":
                break;
            default:
                break;
        }
    }

    /**
     * Element text is discarded, so every value must arrive as an attribute of climatedata.
     */
    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {

    }

    @Override
    public void warning(SAXParseException spe) throws SAXException {
        // Logs and returns without throwing, so warnings never interrupt parsing.
        log.warn("warning: " + spe.getMessage());
    }

    @Override
    public void error(SAXParseException spe) throws SAXException {
        // Recoverable errors are only logged. The parser may go on, and the template can end up
        // holding values from a document that failed validation.
        log.error("error: " + spe.getMessage());
    }

    @Override
    public void fatalError(SAXParseException spe) throws SAXException {
        // Nothing is rethrown here, so whether parsing stops is left to the parser. Values read
        // before the fatal error stay in the template.
        log.fatal("fatal error: " + spe.getMessage());
    }

    /**
     * Returns null if no parse has started yet. Otherwise it returns the template of the most
     * recent parse, even when that parse hit errors.
     */
    public ClimateTemplate getClimate() {
        return this.climate;
    }

    /**
     * These are the attribute names recognised on climatedata. They are static final string
     * literals, so they are compile-time constants, which switch case labels require; making any
     * of them a computed value would stop the switch from compiling. Incoming names must match
     * these strings exactly, including the underscores, hyphen and capitalisation as written.
     */
    static class weatherConstants {
        protected static final String ALBEDO = "Albedo";
        protected static final String ATMOSPHERIC_PRESSURE = "AtmosphericPressure";
        protected static final String BEAM = "BEAM";
        protected static final String BROADBAND_AEROSOL_OPTICAL_DEPTH = "BroadbandAerosolOpticalDepth";
        protected static final String CEILING_HEIGHT = "CeilingHeight";
        protected static final String CLEARNESS_MONTHLY = "ClearnessMonthly";
        protected static final String DAYS_SINCE_LAST_SNOWFALL = "DaysSinceLastSnowfall";
        protected static final String DENSITY = "Density";
        protected static final String DEW_POINT_TEMPERATURE = "Dew_pointTemperature";
        protected static final String DIFFUSE_HORIZONTAL_ILLUMINANCE = "DiffuseHorizontalIlluminance";
        protected static final String DIFFUSE_HORIZONTAL_RADIATION = "DiffuseHorizontalRadiation";
        protected static final String DIRECT_NORMAL_ILLUMINANCE = "DirectNormalIlluminance";
        protected static final String DIRECT_NORMAL_RADIATION = "DirectNormalRadiation";
        protected static final String DRY_BULB_TEMPERATURE = "Dry_bulbTemperature";
        protected static final String ENTHALPY = "Enthalpy";
        protected static final String EXTRA_DIRECT_NORMAL_RADIATION = "ExtraterrestrialDirectNormalRadiation";
        protected static final String EXTRA_HORIZONTAL_RADIATION = "ExtraterrestrialHorizontalRadiation";
        protected static final String GLOBAL_HORIZONTAL_ILLUMINANCE = "GlobalHorizontalIlluminance";
        protected static final String GLOBAL_HORIZONTAL_RADIATION = "GlobalHorizontalRadiation";
        protected static final String GROUND_TEMPERATURE_MONTHLY = "GroundTemperatureMonthly";
        protected static final String HORIZONTAL_VISIBILITY = "HorizontalVisibility";
        protected static final String HUMIDITY_RATIO = "HumidityRatio";
        protected static final String INFRARED_SKY_TEMPERATURE = "InfraredSkyTemperature";
        protected static final String LIQUID_PRECIPITATION_DEPTH = "LiquidPrecipitationDepth";
        protected static final String LIQUID_PRECIPITATION_QUANTITY = "LiquidPrecipitationQuantity";
        protected static final String OPAQUE_SKY_COVER = "OpaqueSkyCover";
        protected static final String PRECIPITABLE_WATER = "PrecipitableWater";
        protected static final String PRESENT_WEATHER = "PresentWeather";
        protected static final String RELATIVE_HUMIDITY = "RelativeHumidity";
        protected static final String SNOW_DEPTH = "SnowDepth";
        protected static final String SUNSHINE_DURATION = "SunshineDuration";
        protected static final String TOTAL_SKY_COVER = "TotalSkyCover";
        protected static final String WET_BULB_TEMPERATURE = "Wet-bulbTemparature";
        protected static final String WIND_DIRECTION = "WindDirection";
        protected static final String WIND_SPEED = "WindSpeed";
        protected static final String ZENITH_LUMINANCE = "ZenithLuminance";
        /**
         * Unlike the parameter names above, both id names are all lower case, and only these exact
         * spellings are recognised.
         */
        protected static final String CLIMATE_DATA_ID = "climatedataid";
        protected static final String CLIMATE_FILE_ID = "climatefileid";
    }
}
