/*
 * Converts one IFC space and its property list into a zone XML element held in a private DOM
 * document. The constructor sets up a two-decimal formatter, advances the static zone counter in
 * ZonesNandrad, then builds the node. Building first appends a derived space type name to the
 * property list and copies recognised properties into fields. It then adds attributes, an IFC id
 * comment, a space type element and parameter children in that order. The counter value becomes
 * the zone id and, when an IFC id exists, is stored in the ZoneIdentifier singleton; area and
 * height, or else a volume, must be positive or the process exits.
 */
package de.dorraria.ifc.ibk.zones;

import de.dorraria.ifc.ibk.IbkConverterNandrad;
import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumSpaceProperties;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;
import de.dorraria.ifc.ibk.ifcContainer.ZoneIdentifier;
import de.dorraria.ifc.types.PlausibilityDefaults;
import de.dorraria.ifc.types.PropertyData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ZoneNandrad{

	//Logger Element
	private final static Logger log = Logger.getLogger(ZoneNandrad.class.getName());

	//Parameters
	private String displayName;
	/**
	 * Stays null when no IFC id property is present; concatenation then writes the text null into
	 * the display name, and the comment and ZoneIdentifier steps are skipped.
	 */
	private String ifcId;
	private String spaceTypeName;
	private String temperature;
	private String relativeHumidity;
	private String co2Concentration;
	private String heatCapacity;
	/**
	 * Geometry fields default to 0.0, which the final check treats as missing; only strictly
	 * positive values count.
	 */
	private double area;
	private double height;
	private double volume;

	/**
	 * These initialisers build a separate document per zone, which is why the constructor declares
	 * ParserConfigurationException; the zone element is owned by this document.
	 */
	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance();
    private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
    private Document zones = ibkBuilder.newDocument();
    private Element ibkZone;
    /**
     * Configured in the constructor: at most two fraction digits, half-up rounding, no grouping
     * and a dot separator, so 2.125 becomes 2.13, 4.0 becomes 4 and 1234.5 stays 1234.5.
     */
    private DecimalFormat twoPositions = new DecimalFormat();

	//Constructors
	public ZoneNandrad (EIfcspace space, ArrayList<PropertyData> spaceProperties) throws ParserConfigurationException, SdaiException {

		//Init
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		// Without this the default locale's separator would be used, for example a comma in a
		// German locale.
		symbols.setDecimalSeparator('.');
		twoPositions.setMaximumFractionDigits(2);
		twoPositions.setMinimumFractionDigits(0);
		twoPositions.setRoundingMode(RoundingMode.HALF_UP);
		twoPositions.setGroupingUsed(false);
		twoPositions.setDecimalFormatSymbols(symbols);


		// Must run before the node is built, because createIbkZoneNode reads the counter for the
		// id attribute and the ZoneIdentifier entry; the first zone gets 1, the next 2, across all
		// instances.
		ZonesNandrad.setZoneID();

		createIbkZoneNode(space, spaceProperties);
	}

	private void createIbkZoneNode(EIfcspace space, ArrayList<PropertyData> spacePropertiesOvergiven) throws ParserConfigurationException, SdaiException {

		ibkZone = zones.createElement(IbkEnumNandrad.IbkNandradZone.getToken());

		// Appends the derived space type name to the end of the caller's own list, so that list
		// grows by one per call, and this entry, handled last in the loop, decides spaceTypeName.
		ArrayList<PropertyData> spaceProperties = setSpaceTypeName(spacePropertiesOvergiven, space.getGlobalid(null));

		// A later property for the same field overwrites an earlier one, for example a finish
		// ceiling height listed after a height replaces it.
		for (PropertyData propertyData : spaceProperties) {

			log.info(propertyData.getName() + " " + propertyData.getStringValue() + " " + propertyData.getUnit());

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_NAME.getToken()))
				displayName=propertyData.getStringValue();

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_SPACETYPE.getToken()))
				spaceTypeName=(propertyData.getStringValue());
			else if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_SPACETYPENAME.getToken()))
				spaceTypeName=propertyData.getStringValue();

			// parseDouble throws NumberFormatException for text that is not a number, which ends
			// construction.
			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_HEIGHT.getToken()))
				height=Double.parseDouble(propertyData.getStringValue());
			else if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_FINISH_CEILING_HEIGHT.getToken()))
				height = Double.parseDouble(propertyData.getStringValue());

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_GROSS_SECTION_AREA.getToken()))
				area=Double.parseDouble(propertyData.getStringValue());
			else if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_GROSS_FLOOR_AREA.getToken()))
				area=Double.parseDouble(propertyData.getStringValue());

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_GROSS_VOLUME.getToken()))
				volume=Double.parseDouble(propertyData.getStringValue());

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_IFCID_ZONE.getToken()))
				ifcId=propertyData.getStringValue();

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_HEAT_CAPACITY.getToken()))
				heatCapacity=propertyData.getStringValue();

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_CO2_CONCENTRATION.getToken()))
				co2Concentration=propertyData.getStringValue();

			if(propertyData.getName().equals(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_RELATIVE_HUMIDITY.getToken()))
				relativeHumidity=propertyData.getStringValue();

		}

		ibkZone.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(ZonesNandrad.getZoneID()));
		// For display name Office and IFC id abc the attribute becomes Office {Id:Ifc=abc}.
		ibkZone.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), displayName + " {Id:Ifc=" + ifcId + "}");
		ibkZone.setAttribute(IbkEnumNandrad.IbkNandradAttributeType.getToken(), IbkEnumNandrad.IbkNandradAttributeTypeValueActive.getToken());
		ibkZone.setAttribute(IbkEnumNandrad.IbkNandradAttributeFromElement.getToken(), ifcId);

		// Generate Comment for Names
		if(ifcId!=null) {

			//Generate Comment
			Comment ifcid = zones.createComment(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_IFCID_ZONE.getToken() + ": " + ifcId);
			ibkZone.appendChild(ifcid);

			//Set zone IDs in space identifier
			ZoneIdentifier container = ZoneIdentifier.getInstance();
			// Maps the current counter value to the IFC id so the zone number can be looked up by
			// GUID; the log line reads it back.
			container.setCounter(ZonesNandrad.getZoneID(), ifcId);

			//Output for info
			log.info("ID of current zone name: " + container.getNandradZoneID(ifcId) + "IFC GUID: " + ifcId);

		}

		//Generate SpaceTypeName
		Element SpaceTypeNameElement = zones.createElement(IbkEnumNandrad.IbkNandradZoneSpaceTypeName.getToken());
		SpaceTypeNameElement.setTextContent(spaceTypeName);
		ibkZone.appendChild(SpaceTypeNameElement);

		//Generate Parameters Temperature and Relative Humidity
		if(temperature!=null) {
			IbkParameter temp = new IbkParameter(IbkEnumNandrad.IbkNandradParameterTemperature.getToken(), IbkEnumUnit.UnitCelsius.getToken(), temperature);
		 	ibkZone.appendChild(zones.importNode(temp.getIbkParameter(), true));
		}

		if(relativeHumidity!=null) {
			IbkParameter relHum = new IbkParameter(IbkEnumNandrad.IbkNandradParameterRelativeHumidity.getToken(), IbkEnumUnit.UnitPercent.getToken(), relativeHumidity);
			// Each optional parameter is added only when its property was found; importNode makes
			// a deep copy owned by zones, so it can be appended whatever document IbkParameter
			// built it in.
			ibkZone.appendChild(zones.importNode(relHum.getIbkParameter(), true));
		}

		if(co2Concentration!=null) {
			IbkParameter co2 = new IbkParameter(IbkEnumNandrad.IbkNandradParameterCO2Concentration.getToken(), IbkEnumUnit.UnitGramPerCubeMeter.getToken(), co2Concentration);
			ibkZone.appendChild(zones.importNode(co2.getIbkParameter(), true));
		}

		if(heatCapacity!=null) {
			IbkParameter heatCap = new IbkParameter(IbkEnumNandrad.IbkNandradParameterHeatCapacity.getToken(), IbkEnumUnit.UnitJoulePerKelvin.getToken(), heatCapacity);
			ibkZone.appendChild(zones.importNode(heatCap.getIbkParameter(), true));
		}

		//Check if area and height are given, if yes create Nandrad Area parameter
		//If not, use given volume if existing. If neither area and height nor volume are avaiable log a message and end application
		if(area>0 && height>0) {
			createIbkZoneArea(area, height);
		}
		else if(volume>0) {
			createIbkZoneVolume(volume);
			log.error("area: " + area);
			log.error("height: " + height);
		}
		else {
			log.info("Error during conversion of zones: Neither area and height nor the volume of the zone is set: " + displayName);
			// Exits with status 1 after only an info-level log message.
			System.exit(1);
		}
	}

	/**
	 * Both values are rounded through twoPositions, so an area of 20.456 is written as 20.46.
	 */
	private void createIbkZoneArea(double area, double height) throws ParserConfigurationException {

		//Create area parameter
		IbkParameter zoneArea= new IbkParameter(IbkEnumNandrad.IbkNandradParameterArea.getToken(), IbkEnumUnit.UnitSquareMeter.getToken(), twoPositions.format(area));
		ibkZone.appendChild(zones.importNode(zoneArea.getIbkParameter(), true));

		//Create height parameter
		IbkParameter zoneHeight = new IbkParameter(IbkEnumNandrad.IbkNandradParameterHeight.getToken(), IbkEnumUnit.UnitMeter.getToken(), twoPositions.format(height));
		ibkZone.appendChild(zones.importNode(zoneHeight.getIbkParameter(), true));
	}

	private void createIbkZoneVolume(double volume) throws ParserConfigurationException {
		// Volume is not rounded: Double.toString gives 55.0 for 55 and switches to exponent form
		// from ten million, e.g. 1.0E7.
		String volumeString = Double.toString(volume);
		IbkParameter zoneVolume = new IbkParameter(IbkEnumNandrad.IbkNandradParameterVolume.getToken(), IbkEnumUnit.UnitCubeMeter.getToken(), volumeString);
		ibkZone.appendChild(zones.importNode(zoneVolume.getIbkParameter(), true));

	}


	/**
	 *
	 * This Method is aware of multilingual spaceTypes
	 * @param spaceProperties
	 * @param ifcId
	 * @return the space properties with the added spaceTypeName property
	 */
	private ArrayList<PropertyData> setSpaceTypeName(ArrayList<PropertyData> spaceProperties, String ifcId) {

		// Decides the name in order: a single non-empty value from the ontology query, else the
		// first word of the IFC space type looked up in the English then German mapping, else the
		// standard name.
		ArrayList<PropertyData> owlPropertyData = null;
		String spaceTypeNameInput = "";

		// With no query executor the ontology step is skipped and owlPropertyData stays null.
		if(IbkConverterNandrad.getIbkOwlQeuryExecuter()!=null)
			//Get the possible owlPropertyData set containing the spaceTypeName
			owlPropertyData = IbkConverterNandrad.getIbkOwlQeuryExecuter().getPropertyData(IbkConverterNandrad.getIbkOwlQeuryExecuter().findSpaceType(ifcId));


		//Check if owlPropertyData is not null
		if ((owlPropertyData == null) || (owlPropertyData.size() != 1) || (owlPropertyData.get(0).getStringValue().isEmpty())) {
			// If no property from owl exists, it has to be mapped from eg. spaceType according to spaceTypes from ifc
			// TODO: Write list of possible input types for different languages
			// spaceType = DIN Nutzungsprofil, spaceTypeName = Englischer Nutzungsprofilname 

			//Get Spacetype
			String spacetypeIfc = PropertyData.getPropertyValue(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_SPACETYPE.getToken(), spaceProperties);

			//Format check
			if (!spacetypeIfc.isEmpty()) {

				//Get only first part of spaceType from spaceType
				String[] nameParts = spacetypeIfc.split(" ");

				// split never returns null; length is zero only for a string of spaces, e.g. three
				// spaces, because trailing empty parts are removed.
				if(nameParts==null || nameParts.length==0) {
					//Split does not work properly
					log.info("Space type " +  spacetypeIfc + " is not formatted correctly!");
					spaceTypeNameInput = IbkEnumSpaceProperties.IBK_STANDARD_SPACETYPENAME.getToken();
				}
				else {
					// Russia sp001a: 01.1 bis 01.6 WohnenB
					// Russia sp001b: 02.01 bis 02.06 WohnenOeA
					spacetypeIfc=nameParts[0];

					// If the input is in english, no translation is existing an the spaceType will remain th same.
					if (IbkConverterNandrad.getSpaceTypeMappingEng().containsKey(spacetypeIfc)) {
						spaceTypeNameInput = IbkConverterNandrad.getSpaceTypeMappingEng().get(spacetypeIfc);
					}
					else if(IbkConverterNandrad.getSpaceTypeMappingDe().containsKey(spacetypeIfc)){
						spaceTypeNameInput=IbkConverterNandrad.getSpaceTypeMappingDe().get(spacetypeIfc);
					}
					else {
						log.info(PlausibilityDefaults.SpaceTypeNotExisting.getMessage(spacetypeIfc));
						spacetypeIfc = PlausibilityDefaults.SpaceTypeNotExisting.getDefaultValue();
						// Unknown words get the standard space type name after the plausibility
						// message is logged.
						spaceTypeNameInput = IbkEnumSpaceProperties.IBK_STANDARD_SPACETYPENAME.getToken();
					}
				}
			}
			else {
				spaceTypeNameInput = IbkEnumSpaceProperties.IBK_STANDARD_SPACETYPENAME.getToken();
			}
		}
		else {
			//If spaceTypeName from owlfile is found. Has to be the name of an english named spaceType
			spaceTypeNameInput = owlPropertyData.get(0).getStringValue();
		}
		//Add SpaceTypeProperty to list of propertyData
		spaceProperties.add(new PropertyData(IbkEnumSpaceProperties.IBK_CIB_PROPERTY_SPACETYPENAME.getToken(), spaceTypeNameInput, PropertyData.DataType.XmlElement));
		//Return changed spaceProperties
		return spaceProperties;
	}

	/**
	 * Returns the same element on every call, owned by this object's private document.
	 */
	public Element getIbkZoneNode() {
		return ibkZone;
	}

}
