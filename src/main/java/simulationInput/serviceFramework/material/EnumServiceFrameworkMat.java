package simulationInput.serviceFramework.material;

/**
 * Enumeration class to manage tokens for material parameters
 * 
 *
 */
enum EnumServiceFrameworkMat {
	// tokens
	/**
	 * Token for the top level material element
	 */
	mat("Material"),
	matName("Name"),
	matDescription("Description"),
	matClassification("Classification"),
	matTable("Table"),
	matCode("Code"),
	matThickness("Thickness"),
	matRoughness("Roughness"),
	matCond("Conductivity"),
	matDensity("Density"),
	matResistance("Resistance"),
	matSpecHeat("SpecificHeat"),
	matClass("MaterialClass"),
	matShortname("Shortname"),
	matSolarAbs("SolarAbsorptance"),
	matForeignProperty("ForeignProperty"),
	matColor("colour"),
	/**
	 * Tokens from here on are XML attribute names, not element names, and are lower case like
	 * matColor.
	 */
	matAttrID("id"),
	matAttrName("name"),
	matAttrSourceId("sourceId"),
	matAttrValue("value"),
	matAttrUnit("unit")
	
	;
	/**
	 * Holds the exact spelling matched against the XML, so case matters.
	 */
	private String matParameter;
	/**
	 * Constructor of an enum to get tokens
	 */
	private EnumServiceFrameworkMat(String matParameter) {
		this.matParameter = matParameter;
	}
	/**
	 * Return of the token to be used with the interpreter
	 */
	String getToken(){
		return matParameter;
	}

}
