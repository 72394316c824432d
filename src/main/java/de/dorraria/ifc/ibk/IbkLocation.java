/*
 * Builds the Location element of a NANDRAD project as a DOM subtree. The constructor first queries
 * the building's location rows and the climate data sets, storing each value it finds together
 * with a has-flag. It then fills every missing value with a fixed default and appends six children
 * in a fixed order: latitude, longitude, orientation, albedo, altitude and climate reference. Each
 * climate path, including the error path, constructs a ResourceConverter and sets the same climate
 * reference path. The element lives in a private document owned by this instance and is handed out
 * through getIfcLocation.
 */
package de.dorraria.ifc.ibk;

import com.hp.hpl.jena.query.QuerySolution;

import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jsdai.lang.SdaiException;
import locations.EnumURI;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class implements the location node of NANDRAD File
 * 
 *        example:
 * 
 *        <Location>
 <Parameter name="Latitude" unit="Deg">51.050000</Parameter>
 <Parameter name="Longitude" unit="Deg">13.735500</Parameter>
 <Parameter name="Orientation" unit="Deg">90.000000</Parameter>
 <Parameter name="Albedo" unit="-">0.200000</Parameter>
 <Parameter name="Altitude" unit="m">80.000000</Parameter>
 <ClimateReference id="15" displayName="${Example Climate Files Path}/THGE/Dresden-Marienberg.c6b">${Example Climate Files Path}/THGE/Dresden-Marienberg.c6b</ClimateReference>
 </Location>
 * 
 */
class IbkLocation {
	private static final Logger log = Logger.getLogger(IbkLocation.class
			.getName());
	/**
	 * Static, so the query results are shared by all instances and are overwritten each time an
	 * instance is constructed.
	 */
	private static List<QuerySolution> locationAttributes = null;
	private static List<QuerySolution> climateAttributes = null;
	private DocumentBuilderFactory ibkFactory;
	private DocumentBuilder ibkBuilder;
	private Document nandradLocation;
	private Element locationNode;
	/**
	 * Each value string is paired with a flag that records whether the query supplied it;
	 * setLocation reads the flag, not the string, to decide whether to use a default.
	 */
	private String latitude = "";
	private boolean hasLatitude = false;
	private String longitude = "";
	private boolean hasLongitude = false;
	private String orientation = "";
	private boolean hasOrientation = false;
	private String albedo = "";
	private boolean hasAlbedo = false;
	private String altitude = "";
	private boolean hasAltitude = false;
	private String climateReference = "";
	private boolean hasClimateReference = false;
	/**
	 * Written as the ClimateReference id attribute; it keeps this value unless at least one
	 * climate data set is found.
	 */
	private String id = "15";

	IbkLocation() throws ParserConfigurationException {
		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		nandradLocation = ibkBuilder.newDocument();

		locationNode = nandradLocation.createElement(IbkEnumNandrad.IbkNandradLocation
				.getToken());
		// Order matters: setLocation reads the flags and values that setIfcLocation fills, so
		// calling it first would write only defaults.
		setIfcLocation();
		setLocation();

	}

	private void setIfcLocation() {
		try {
			locationAttributes = IbkHelperClassIfcQuery.getLocationOfBuilding();

			// Both tests accept the same case, a non-empty list; a null list throws
			// NullPointerException here and lands in the catch below.
			if (!locationAttributes.isEmpty() && locationAttributes.size() > 0) {
				Iterator<QuerySolution> iterator = locationAttributes
						.iterator();
				while (iterator.hasNext()) {
					System.out.println("Attribute location: "
							+ iterator.next().toString());
				}
				// The printing loop above used up the first iterator, so a fresh one is needed to
				// parse the rows.
				iterator = locationAttributes.iterator();
				while (iterator.hasNext()) {
					// each name row is followed by its value row
					switch (iterator.next().toString()) {
					// A matched name consumes the following row as its value, so the rows
					// latitude, 51.1 set latitude to "51.1" and hasLatitude to true; a row
					// matching no case is skipped alone, and the row after it is then tested as a
					// name.
					case "latitude":
						this.hasLatitude = true;
						this.latitude = iterator.next().toString();
						break;
					case "longitude":
						this.hasLongitude = true;
						this.longitude = iterator.next().toString();
						break;
					case "orientation":
						this.hasOrientation = true;
						this.orientation = iterator.next().toString();
						break;
					case "albedo":
						this.hasAlbedo = true;
						this.albedo = iterator.next().toString();
						break;
					case "altitude":
						this.hasAltitude = true;
						this.altitude = iterator.next().toString();
						break;
					}
				}
			}
			// The size is logged at once, so a null list throws on the next line and is handled by
			// the catch.
			climateAttributes = IbkConverterNandrad.getIbkOwlQeuryExecuter().findClimateLocation(null);
			log.info("Number of climate data sets: " + climateAttributes.size());
			if (!climateAttributes.isEmpty()){
				Iterator<QuerySolution> iterator = climateAttributes.iterator();
				// Every solution sets the same id, flag and reference path, so only the number of
				// passes changes the outcome; one ResourceConverter is constructed per solution
				// and not kept.
				while (iterator.hasNext()) {
					QuerySolution currentQuerySolution = iterator.next();
					log.info("ClimateLocation: " + currentQuerySolution.toString());
					this.id = "555";
					this.hasClimateReference = true;
					new ResourceConverter("ServiceFramework_Climate", currentQuerySolution.toString(), "Nandrad_Climate_Set");
					this.climateReference = "${Climate Database}/ISES_climate";
				}
			} else {
				// With no climate data sets, a converter is built for a fixed service path and the
				// same reference path is used as in the loop.
				this.hasClimateReference = true;
				new ResourceConverter("ServiceFramework_Climate", 
					"http://" + EnumURI.address() + "/dfservice/dm/open/69/GETID/7", "Nandrad_Climate_Set");
				this.climateReference = "${Climate Database}/ISES_climate";
			}

		} catch (SdaiException | NullPointerException e) {
			// Location values parsed before the failure stay set; the climate reference falls back
			// exactly as in the empty-result branch.
			log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_LOCATION_SETTING.getToken()
					+ " " + e.getMessage());
			this.hasClimateReference = true;
			new ResourceConverter("ServiceFramework_Climate", 
					"http://" + EnumURI.address() + "/dfservice/dm/open/69/GETID/7", "Nandrad_Climate_Set");
			this.climateReference = "${Climate Database}/ISES_climate";
		}
	}

	/**
	 * Each value whose flag is false gets a fixed default; the climate default applies only if the
	 * flag is false, which every completed path of setIfcLocation avoids by setting it.
	 */
	private void setLocation() {
		if (!hasLatitude) {
			this.latitude = "51.05";
		}
		if (!hasLongitude) {
			this.longitude = "13.7355";
		}
		if (!hasOrientation) {
			this.orientation = "90";
		}
		if (!hasAlbedo) {
			this.albedo = "0.2";
		}
		if (!hasAltitude) {
			this.altitude = "80";
		}
		if (!hasClimateReference) {
			this.climateReference = "no-climate";
		}
		locationNode.appendChild(setValue(this.latitude, IbkEnumNandrad.IbkNandradParameterLatitude
				.getToken(), IbkEnumUnit.UnitDegree.getToken()));
		locationNode.appendChild(setValue(this.longitude, IbkEnumNandrad.IbkNandradParameterLongitude
				.getToken(), IbkEnumUnit.UnitDegree.getToken()));
		locationNode.appendChild(setValue(this.orientation, IbkEnumNandrad.IbkNandradParameterOrientation
				.getToken(), IbkEnumUnit.UnitDegree.getToken()));
		locationNode.appendChild(setValue(this.albedo, IbkEnumNandrad.IbkNandradParameterAlbedo
				.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken()));
		locationNode.appendChild(setValue(this.altitude, IbkEnumNandrad.IbkNandradParameterAltitude
				.getToken(), IbkEnumUnit.UnitMeter.getToken()));
		locationNode.appendChild(setValue(this.climateReference, IbkEnumNandrad.IbkNandradClimateRefrence
				.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), this.id));
	}

	/**
	 * Builds one Parameter child whose name and unit attributes come from the arguments and whose
	 * text is the value, created in this instance's document so it can be appended to
	 * locationNode.
	 */
	private Element setValue(String content, String name, String unit) {
		Element childElement = nandradLocation
				.createElement(IbkEnumNandrad.IbkNandradParameter.getToken());
		childElement
				.setAttribute(
						IbkEnumNandrad.IbkNandradAttributeName
								.getToken(), name);
		childElement.setAttribute(
				IbkEnumNandrad.IbkNandradAttributeUnit
						.getToken(), unit);
		Text text = nandradLocation.createTextNode(content);
		childElement.appendChild(text);
		return childElement;
	}
	
	/**
	 * Climate overload: writes the id attribute and puts the name argument into the displayName
	 * attribute, with the content as text.
	 */
	private Element setValue(String content, String name, String unit, String id) {
		Element childElement = nandradLocation
				.createElement("ClimateReference");
		childElement.setAttribute(
				IbkEnumNandrad.IbkNandradAttributeId
						.getToken(), id);
		childElement
				.setAttribute(
						IbkEnumNandrad.IbkNandradAttributeDisplayName
								.getToken(), name);
		Text text = nandradLocation.createTextNode(content);
		childElement.appendChild(text);
		return childElement;
	}

	/**
	 * The element belongs to nandradLocation; a caller placing it in another DOM document has to
	 * import or adopt it first, because DOM rejects nodes from a different document.
	 */
	Element getIfcLocation() {
		return locationNode;
	}
}
