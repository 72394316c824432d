/*
 * Defines named string tokens used as XML element and attribute names, fixed attribute values, an
 * XPath-style path, comment text and default parameter values for the project and converter-config
 * XML. Each constant stores its token once in the constructor, and callers read it through
 * getToken. Several constants share one token ("displayName", "model", "Constant", "---", "W/m2K",
 * "0.8"), so a token alone does not identify a single constant.
 */
package de.dorraria.ifc.ibk;

public enum NandradXsd {

	AttributeId("id"),

	ElementParameter("IBK:Parameter"),
	ElementParameterAttrName("name"),
	ElementParameterAttrUnit("unit"),
	/**
	 * The token starts with "//", so under XPath it selects ConstructionTypes below any Database
	 * element rather than naming one element.
	 */
	ElementConstructiontypes("//Database/ConstructionTypes"),
	ElementConstructionReference("ConstructionTypeReference"),
	ElementConstructionReferenceAttrName("displayName"),
	ElementLocation("Location"),
	ElementLocationAttrLongitude("Longitude"),
	ElementLocationAttrLatitude("Latitude"),
	ElementLocationAttrAltitude("Altitude"),
	ElementLocationAttrAlbedo("Albedo"),
	ElementLocationAttrOrientation("Orientation"),
	ElementZones("Zones"),
	ElementZone("Zone"),
	ElementZoneAttrName("displayName"),
	ElementZoneAttrType("type"),
	ElementZoneAttrTypeValueActive("Active"),
	ElementZoneAttrTypeValueConstant("Constant"),
	ElementZoneSpaceType("SpaceTypeName"),

	ElementConstructionInstances("ConstructionInstances"),
	ElementConstructionInstance("ConstructionInstance"),
	ElementConstructionParamAttrGuid("fromElement"),
	ElementConstructionParamAttrTemplate("source"),
	ElementConstructionParamAttrUnitDeg("Deg"),
	ElementConstructionParamArea("Area"),
	ElementConstructionParamAttrValueSquareMeter("m2"),
	ElementConstructionParamAttrNameTilt("Tilt"),
	ElementConstructionParamAttrNameInclination("Inclination"),
	/**
	 * Inclination and azimuth defaults are stored as text, "90" and "270", and not as numbers.
	 */
	ElementConstructionParamAttrValueInclination("90"),
	ElementConstructionParamAttrNameOrientation("Azimuth"),
	ElementConstructionParamAttrValueOrientation("270"),
	
	// Interfaces
	ElementConstructionTypeId("ConstructionTypeID"),
	ElementInterfaces("Interfaces"),
	ElementInterface("Interface"),
	/**
	 * The leading and trailing spaces belong to the token and are kept wherever the text is
	 * written.
	 */
	ElementInterfaceCommentOutside(" External interface - outside of a construction "),
	ElementInterfaceAttrLocation("location"),
	ElementInterfaceAttrLocationValueA("A"),
	ElementInterfaceAttrLocationValueB("B"),
	ElementZoneId("ZoneID"),
	/**
	 * The outside zone is identified by the text "0", not by an integer.
	 */
	ElementZoneIdValueOutside("0"),
	ElementHeatConduction("HeatConduction"),
	ElementHeatConductionAttrType("model"),
	ElementHeatConductionAttrTypeValue("Constant"),
	ElementHeatConductionParamAttrNameValueHTC("HeatTransferCoefficient"),
	ElementHeatConductionParamAttrUnitValueHTC("W/m2K"),
	ElementHeatConductionParamValueHtcOutside("25"),
	ElementHeatConductionParamValueHtcInside("8"),
	ElementSolarAbsorption("SolarAbsorption"),
	ElementSolarAbsorptionAttrType("model"),
	ElementSolarAbsorptionAttrValue("Constant"),
	ElementSolarAbsorptionParamAttrNameValueSolarAbsorption("AbsorptionCoefficient"),
	ElementSolarAbsorptionParamAttrNameUnitSolarAbsorption("---"),
	ElementSolarAbsorptionParamDefault("0.7"),
	
	// EmbeddedObj
	ElementEmbeddedObjects("EmbeddedObjects"),
	ElementEmbeddedObject("EmbeddedObject"),
	ElementEmbeddedWindow("Window"),
	ElementEmbeddedWindowAttrType("model"),
	ElementEmbeddedWindowAttrTypeValue("Constant"),
	ElementWindowParamAttrUnitEmpty("---"),
	ElementWindowParamAttr1_Name("GlassFraction"),
	ElementWindowParamAttr1_Value("0.8"),
	ElementWindowParamAttr2_Name("ThermalTransmittance"),
	ElementWindowParamAttr2_Value("1.5"),
	ElementWindowParamAttr2_Unit("W/m2K"),
	ElementWindowParamAttr3_Name("SolarHeatGainCoefficient"),
	ElementWindowParamAttr3_Value("0.8"),
	ElementWindowParamAttr4_Name("ShadingFactor"),
	ElementWindowParamAttr4_Value("0.3"),
	
	// IfcConverterConfig XML
	ConfigXmlRoot("IfcConverterConfig"),
	/**
	 * From here on the tokens name elements and attributes of the converter configuration XML, not
	 * the simulation project XML.
	 */
	ConfigXmlRootAttrLocalization("local"),

	ConfigXmlElementParameter("Parameter"),
	ConfigXmlElementParameterAttrName("ifcName"),
	ConfigXmlElementParameterAttrUnit("ifcUnit"),
	ConfigXmlElementParameterAttrUnitNew("destUnit"),
	ConfigXmlElementParameterAttrDecimals("countDecimals"),
	ConfigXmlElementParameterAttrUse("useParam"),
	ConfigXmlElementParameterAttrUseValueYes("yes");

	/**
	 * Set only by the constructor; each constant keeps the token it was declared with.
	 */
	private String token;
	private NandradXsd(String useToken) {
		this.token = useToken;
	}
	public String getToken() { 
		return token;
	}
}
