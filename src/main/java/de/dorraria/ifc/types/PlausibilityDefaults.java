/*
 * Enumerates the fallback cases a converter applies when input values are missing or implausible,
 * each with a log message and, for six of the eight cases, a default property. Callers fetch the
 * message through getMessage, which adds a fixed mode prefix and fills any '?' placeholders, and
 * read the default through the value, name or copy getters.
 */
package de.dorraria.ifc.types;

import de.dorraria.ifc.ibk.NandradXsd;

public enum PlausibilityDefaults {
	
	/**
	 * The four-argument form stores a PropertyData default built from name, unit and value.
	 * SpaceTypeNotExisting gets one too, but with all parts empty, so getDefaultValue and
	 * getPropertyName return empty text for it.
	 */
	SpaceAreaIsNull ("Area of space '?' is 0. Converter set it per default to 20 qm.", "CrossSectionArea", "m2", "20"),
	SpaceHeightIsNull ("Height of space '?' is 0. Converter set it per default to 3 m.", "FinishCeilingHigh", "m", "3"),
	SpaceTypeNotExisting ("Space type '?' does not exist in the mappings list. Converter set it per default to -empty- .", "", "", ""),
	/**
	 * Entries built with only a message keep propDefault null, which the getters below map to "",
	 * null or "-#-".
	 */
	ConstructionHasNoMaterialLayers ("No material layer set existing to this construction. Converter set it per default to first occurred construction type."),
	WallHasNoInclination ("Inclination does not exist for this outer wall. Converter set it per default to " + NandradXsd.ElementConstructionParamAttrValueInclination.getToken() + " " + NandradXsd.ElementConstructionParamAttrUnitDeg.getToken() + ".",
						  NandradXsd.ElementConstructionParamAttrNameInclination.getToken(), NandradXsd.ElementConstructionParamAttrUnitDeg.getToken(), NandradXsd.ElementConstructionParamAttrValueInclination.getToken()),
	WallHasNoOrientation ("Orientation does not exist for this outer wall. Converter set it per default to " + NandradXsd.ElementConstructionParamAttrValueOrientation.getToken() + " " + NandradXsd.ElementConstructionParamAttrUnitDeg.getToken() + ".",
						  NandradXsd.ElementConstructionParamAttrNameOrientation.getToken(), NandradXsd.ElementConstructionParamAttrUnitDeg.getToken(), NandradXsd.ElementConstructionParamAttrValueOrientation.getToken()),
	WindowExistsInInnerInterface ("Window exists in inner interface. Converter ignores this window per default."),
	WindowOrDoorAreaIsNull("Area of ? is 0 qm. Converter set it per default to 1 qm.", "Area", "m2", "1");
	
	private static final String messagePrefix = "[Mode -not strict-] ";
	private String message = "";
	private PropertyData propDefault = null;
	
	
	//-------------------------------------------Constructors--------------------------------------------------//
	
	private PlausibilityDefaults(String msgText, String propName, String propUnit, String propValue) {
		this.message = msgText;
		this.propDefault = new PropertyData(propName, propUnit, propValue);
	}
	
	private PlausibilityDefaults(String msgText) {
		this.message = msgText;
	}

	
	//----------------------------------------------Getter-----------------------------------------------------//
	
	public String getMessage(String param) {
		// Replaces every '?' with the trimmed parameter. For example, SpaceAreaIsNull.getMessage("
		// Kitchen ") yields "[Mode -not strict-] Area of space 'Kitchen' is 0. Converter set it
		// per default to 20 qm."
		return ( messagePrefix + this.message.replace("?", param.trim()) );
	}
	
	public String getMessage() {
		return ( messagePrefix + this.message );
	}
	
	public String getDefaultValue() {
		if (propDefault == null)
			return "";
		return propDefault.getStringValue();
	}
	
	public PropertyData getPropertyDefault() {
		if (propDefault == null)
			return null;
		// Enum constants are shared singletons, so a copy is handed out to keep callers from
		// altering the default seen by later users.
		return this.propDefault.clone();
	}
	
	public String getPropertyName() {
		// "-#-" marks entries without a default property.
		if (propDefault == null)
			return "-#-";
		return this.propDefault.getName();
	}
}
