package converter.material;

import converter.Template;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class represents a Material.<br>
 * Matherial is essential for definition of the constructions of zones or shading objects and other
 * 
 */
public class MaterialTemplate extends Template {
	
	/** The logger. */
	private static final Logger log = Logger.getLogger( MaterialTemplate.class.getName() );
	
	/** The is system. */
	private boolean isSystem;
	
	/** The name. */
	private String name, shortName;
	
	/** The id. */
	private String id;
	
	/** The source id. */
	private String sourceId;
	
	/** The spec heat. */
	private String specHeat;
	
	/** The category. */
	private String category;
	
	/** The classification. */
	private String classification;

	/** The code. */
	private String code;
	
	/** The table. */
	private String table;
	
	/** The color. */
	private String color;
	
	/** The conductivity. */
	private String conductivity;
	
	/** The thickness. */
	private String thickness;
	
	/** The density. */
	private String density;
	
	/** The description. */
	private String description;
	
	/** The detailed. */
	private String detailed;
	
	/** The materia class. */
	private String materiaClass;
	
	/** The roughness. */
	private String roughness;
	
	/** The resistance. */
	private String resistance;
	
	/** The simple. */
	private String simple;
	
	/** The solar absorptance. */
	private String solarAbsorptance;
	
	/** The source. */
	private String source;
	
	/** The texture. */
	private String texture;
	
	/** The thermal absorptance. */
	private String thermalAbsorptance;
	
	/** The visible absorptance. */
	private String visibleAbsorptance;
	
	/** The porosity. */
	private String porosity;
	
	/** The saturation. */
	private String saturation;
	
	/** The capillary saturation. */
	private String capillarySaturation;
	
	/** The water absorption coeffizient. */
	private String waterAbsorptionCoeffizient;
	
	/** The water vapour diffusion restistance. */
	private String waterVapourDiffusionRestistance;
	
	/** The soil water conductivity saturation. */
	private String soilWaterConductivitySaturation;
	
	/** The moisture content saturation. */
	private String moistureContentSaturation;
	
	/** The source path. */
	private String sourcePath;
	
	/** The unnamed properties. */
	private Map<String, String> unnamedProperties;

	/**
	 * Instantiates a new material template.
	 */
	public MaterialTemplate() {
		// Every property except sourcePath and isSystem starts null, so getters return null for
		// anything never set. sourcePath reads "unknown" and isSystem is false.
		this.sourcePath = "unknown";
		this.isSystem = false;
		this.name = null;
		this.shortName = null;
		this.id = null;
		this.sourceId = null;
		this.specHeat = null;
		this.category = null;
		this.classification = null;
		this.code = null;
		this.table = null;
		this.color = null;
		this.conductivity = null;
		this.thickness = null;
		this.density = null;
		this.description = null;
		this.detailed = null;
		this.materiaClass = null;
		this.roughness = null;
		this.resistance = null;
		this.simple = null;
		this.solarAbsorptance = null;
		this.texture = null;
		this.thermalAbsorptance = null;
		this.visibleAbsorptance = null;
		this.porosity = null;
		this.saturation = null;
		this.capillarySaturation = null;
		this.waterAbsorptionCoeffizient = null;
		this.waterVapourDiffusionRestistance = null;
		this.soilWaterConductivitySaturation = null;
		this.moistureContentSaturation = null;
		this.source = null;

		//unnamed properties initialize as a HashMap
		this.unnamedProperties = new HashMap<String, String>();
		// One info entry is logged per instance, so loading many materials writes one line each.
		log.info("Material template was created and all parameters were set with default values.");
	}//MaterialTemplate
	
	/* (non-Javadoc)
	 * @see converter.Template#setSourcePath(java.lang.String)
	 */
	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	/* (non-Javadoc)
	 * @see converter.Template#getSourcePath()
	 */
	public String getSourcePath() {
		return this.sourcePath;
	}	
		
	/**
	 * Sets the name.
	 *
	 * @param templateName is a String variable that holds a material name
	 */
	public void setName(String templateName) {
		this.name = templateName;
	}
	
	/**
	 * Returns the material name.
	 *
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}
	
	
	/**
	 * Sets the id.
	 *
	 * @param templateID is a String variable that holds an id for material.
	 */
	public void setId(String templateID) {
		this.id = templateID;
	}
	
	/**
	 * Returns the material id.
	 *
	 * @return the ID
	 */
	public String getID() {
		return this.id;
	}
	
	
	/**
	 * Sets the source id.
	 *
	 * @param templateSourceID the template source id
	 */
	public void setSourceID(String templateSourceID) {
		this.sourceId = templateSourceID;
	}
	
	/**
	 * Returns the material sourceID.
	 *
	 * @return the sourceId
	 */
	public String getSourceID() {
		return this.sourceId;
	}
	
	
	/**
	 * Sets the spec heat.
	 *
	 * @param templateSpecHeat the template spec heat
	 */
	public void setSpecHeat(String templateSpecHeat) {
		this.specHeat = templateSpecHeat;
	}
	
	/**
	 * Returns the material specHeat.
	 *
	 * @return the spec heat
	 */
	public String getSpecHeat() {
		return this.specHeat;
	}
	
	
	/**
	 * Sets the category.
	 *
	 * @param templateCategory the template category
	 */
	public void setCategory(String templateCategory) {
		this.category = templateCategory;
	}
	
	/**
	 * Returns the category for this material.
	 *
	 * @return the category
	 */
	public String getCategory() {
		return this.category;
	}
	
	
	/**
	 * Sets the classification.
	 *
	 * @param templateClassification the template classification
	 */
	public void setClassification(String templateClassification) {
		this.classification = templateClassification;
	}
	
	/**
	 * Returns the classification of this material.
	 *
	 * @return the classification
	 */
	public String getClassification() {
		return this.classification;
	}
	
	
	/**
	 * Sets the code.
	 *
	 * @param templateCode the template code
	 */
	public void setCode(String templateCode) {
		this.code = templateCode;
	}
	
	/**
	 * Returns the code for this material.
	 *
	 * @return the code
	 */
	public String getCode() {
		return this.code;
	}

	
	/**
	 * Sets the table.
	 *
	 * @param templateTable the table
	 */
	public void setTable(String templateTable) {
		this.table = templateTable;
	}
	
	/**
	 * Returns the table for this material.
	 *
	 * @return table
	 */
	public String getTable() {
		return this.table;
	}
	
	
	/**
	 * Sets the color.
	 *
	 * @param templateColor the color
	 */
	public void setColor(String templateColor) {
		this.color = templateColor;
	}
	
	/**
	 * Returns the color for this material.
	 *
	 * @return the color
	 */
	public String getColor() {
		return this.color;
	}
	
	
	/**
	 * Sets the conductivity.
	 *
	 * @param templateConductivity the conductivity
	 */
	public void setConductivity(String templateConductivity) {
		this.conductivity = templateConductivity;
	}
	
	/**
	 * Returns the conductivity for this material.
	 *
	 * @return conductivity
	 */
	public String getConductivity() {
		return this.conductivity;
	}
	
	
	/**
	 * Sets the thickness.
	 *
	 * @param templateThickness the thickness
	 */
	public void setThickness(String templateThickness) {
		this.thickness = templateThickness;
	}
	
	/**
	 * Returns the thickness for this material.
	 *
	 * @return the thickness of the material
	 */
	public String getThickness() {
		return this.thickness;
	}
	
	
	/**
	 * Sets the density.
	 *
	 * @param templateDensity the density
	 */
	public void setDensity(String templateDensity) {
		this.density = templateDensity;
	}
	
	/**
	 * Returns the density for this material.
	 *
	 * @return density
	 */
	public String getDensitiy() {
		return this.density;
	}
	
	
	/**
	 * Sets the description.
	 *
	 * @param templateDescription the description
	 */
	public void setDescription(String templateDescription) {
		this.description = templateDescription;
	}
	
	/**
	 * Returns the description for this material.
	 *
	 * @return description
	 */
	public String getDescription() {
		return this.description;
	}
	
	
	/**
	 * Sets the detailed.
	 *
	 * @param templateDetailed the detailed
	 */
	public void setDetailed(String templateDetailed) {
		this.detailed = templateDetailed;
	}
	
	/**
	 * Returns the detailed description for this material.
	 *
	 * @return the detailed representation of this material
	 */
	public String getDetailed() {
		return this.detailed;
	}
	
	
	/**
	 * Sets the isSystem flag.
	 *
	 * @param templateIsSystem the new checks if is sys
	 */
	public void setIsSystem(boolean templateIsSystem) {
		this.isSystem = templateIsSystem;
	}
	
	/**
	 * Returns the isSystem flag.
	 *
	 * @return isSystem
	 */
	public boolean getIsSystem() {
		return this.isSystem;
	}
	
	
	/**
	 * Sets the material class.
	 *
	 * @param templateMaterialClass the new material class
	 */
	public void setMaterialClass(String templateMaterialClass) {
		this.materiaClass = templateMaterialClass;
	}
	
	/**
	 * Returns the materiaClass flag.
	 *
	 * @return materiaClass
	 */
	public String getMaterialClass() {
		return this.materiaClass;
	}
	
	
	/**
	 * Sets the roughness.
	 *
	 * @param templateRoughness the new roughness
	 */
	public void setRoughness(String templateRoughness) {
		this.roughness = templateRoughness;
	}
	
	/**
	 * Returns the roughness flag.
	 *
	 * @return roughness
	 */
	public String getRoughness() {
		return this.roughness;
	}
	
	
	/**
	 * Sets the resist. 
	 *
	 * @param templateResistance the new resistance
	 */
	public void setResistance(String templateResistance) {
		this.resistance = templateResistance;
	}
	
	/**
	 * Returns the resistance of this material.
	 *
	 * @return resistance
	 */
	public String getResistance() {
		return this.resistance;
	}
	
	
	/**
	 * Sets the shortname.
	 * @param templateShortName the new short name
	 */
	public void setshortName(String templateShortName) {
		this.shortName = templateShortName;
	}
	
	/**
	 * Returns the shortName of this material.
	 *
	 * @return short name of this material
	 */
	public String getShortName() {
		return this.shortName;
	}
	
	
	/**
	 * Sets the simple.
	 *
	 * @param templateSimple the new simple
	 */
	public void setSimple(String templateSimple) {
		this.simple = templateSimple;
	}
	
	/**
	 * Returns the simple form of this material.
	 *
	 * @return String with simple perameter of this material
	 */
	public String getSimple() {
		return this.simple;
	}//getSimple
	
	
	/**
	 * This setter and the ones below store the string exactly as given. No parsing or range check
	 * is done, so numeric content is never validated here.
	 */
	public void setSolarAbsorptance(String templateSolarAbsorptance) {
		this.solarAbsorptance = templateSolarAbsorptance;
	}
	
	public String getSolarAbsorptance() {
		return this.solarAbsorptance;
	}
	
	
	public void setSource(String templateSource) {
		this.source = templateSource;
	}
	
	public String getSource() {
		return this.source;
	}
	
	
	public void setTexture(String templateTexture) {
		this.texture = templateTexture;
	}
	
	public String getTexture() {
		return this.texture;
	}
	
	
	public void setThermalAbsorptance(String templateThermalAbsorptance) {
		this.thermalAbsorptance = templateThermalAbsorptance;
	}
	
	public String getThermalAbsorptance() {
		return this.thermalAbsorptance;
	}
	
	
	public void setVisibleAbsorptance(String templateVisibleAbsorptance) {
		this.visibleAbsorptance = templateVisibleAbsorptance;
	}
	
	public String getVisibleAbsorptance() {
		return this.visibleAbsorptance;
	}
	
	
	public void setPorosity(String templatePorosity) {
		this.porosity = templatePorosity;
	}
	
	public String getPorosity() {
		return this.porosity;
	}
	
	
	public void setSaturation(String templateSaturation) {
		this.saturation = templateSaturation;
	}
	
	public String getSaturation() {
		return this.saturation;
	}
	
	
	public void setCapillarySaturation(String templateCapillarySaturation) {
		this.capillarySaturation = templateCapillarySaturation;
	}
	
	public String getCapillarySaturation() {
		return this.capillarySaturation;
	}
	
	
	public void setWaterAbsorption(String templateWaterAbsorption) {
		this.waterAbsorptionCoeffizient = templateWaterAbsorption;
	}
	
	public String getWaterAbsorption() {
		return this.waterAbsorptionCoeffizient;
	}
	
	
	/**
	 * The value goes into the waterVapourDiffusionRestistance field, which
	 * getWaterVapourDiffusionCoefficient reads back.
	 */
	public void setWaterVapourDiffusionCoefficient(String templateMu) {
		this.waterVapourDiffusionRestistance = templateMu;
	}
	
	public String getWaterVapourDiffusionCoefficient() {
		return this.waterVapourDiffusionRestistance;
	}
	
	
	public void setSoilWaterConductivitySaturation(String templateKLEFF) {
		this.soilWaterConductivitySaturation = templateKLEFF;
	}
	
	public String getSoilWaterConductivitySaturation() {
		return this.soilWaterConductivitySaturation;
	}
	
	
	public void setMoistureContentSaturation(String templateTheta80) {
		this.moistureContentSaturation = templateTheta80;
	}
	
	public String getMoistureContentSaturation() {
		return this.moistureContentSaturation;
	}

	/**
	 * Merges the given entries into the unnamed properties.
	 */
	public void setForeignProperties(Map<String, String> foreignProperties) {
		// An empty map is not stored: an error is logged and nothing changes. A null map throws
		// NullPointerException on this check. A non-empty map is merged, overwriting values for
		// keys already present.
		if (!foreignProperties.isEmpty()) {
			this.unnamedProperties.putAll(foreignProperties);		
		} else {
			log.error("The transfered property set was empty and could not be stored.");
		}
	}
	
	/**
	 * Adds one entry, or replaces the value if the key already exists.
	 */
	public void setSingleForeignProperty(String unknownProperty, String valueOfUnknownProperty) {
		// Key and value must both be non-empty, otherwise the pair is dropped and an error is
		// logged. The check short-circuits: an empty key skips the value test, so a null value
		// then does not throw. A null key, or a null value with a non-empty key, throws
		// NullPointerException.
		if (!unknownProperty.isEmpty() && !valueOfUnknownProperty.isEmpty())
			this.unnamedProperties.put(unknownProperty, valueOfUnknownProperty);
		else
			log.error("The transfered property set was empty and could not be stored.");
	}
	
	/**
	 * Returns the internal map itself, so entries put through it bypass the emptiness checks in
	 * the setters above.
	 */
	public Map<String, String> getUnnamedProperties() {
		return this.unnamedProperties;
	}
	
}//MaterialTemplate
