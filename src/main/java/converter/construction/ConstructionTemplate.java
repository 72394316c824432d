package converter.construction;

import converter.Template;
import converter.material.MaterialTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This class represents construction data.<br> 
 * 
 */
public class ConstructionTemplate extends Template {
	
	/** The logger. */
	private static final Logger log = Logger.getLogger( ConstructionTemplate.class.getName() );
	
	/** The construction properties. */
	private String name, id, sourceId, shortName, category, identification, compositionThickness, uValue, description, layerThickness, roughness, absorptance, 
	emittance, reflectance, transmittance;
	
	/** The source path. */
	private String sourcePath;
	
	/** The unnamed properties. */
	private Map<String, String> unnamedProperties;
	
	/** The composition. */
	private List<HashMap<String, String>> composition;

	/** The material templates. */
	private List<MaterialTemplate> materialTemplates;
	
	/**
	 * Instantiates a new construction template.
	 */
	public ConstructionTemplate() {
		// Only materialTemplates and unnamedProperties start non-null, and sourcePath reads
		// "unknown". composition stays null until setComposition is called, and every string
		// property is null until its setter runs.
		this.materialTemplates = new ArrayList<MaterialTemplate>();
		this.name = null;
		this.id = null;
		this.sourceId = null;
		this.shortName = null;
		this.category = null;
		this.identification = null;
		this.compositionThickness = null;
		this.uValue = null;
		this.description = null;
		this.layerThickness = null;
		this.roughness = null;
		this.absorptance = null;
		this.emittance = null;
		this.reflectance = null;
		this.transmittance = null;
		this.unnamedProperties = new HashMap<String, String>();
		this.sourcePath = "unknown";
	}
	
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
	 * @param templateName the new name
	 */
	public void setName(String templateName) {		
		this.name = templateName;
	}
	
	/**
	 * Returns the name of this construction template.<br>
	 * 
	 * @return name of this construction as a string
	 */
	public String getName() {		
		return this.name;
	}
	
	/**
	 * Sets the id.
	 *
	 * @param templateID the new id
	 */
	public void setID(String templateID) {		
		this.id = templateID;
	}
	
	/**
	 * @return ID of this construction
	 */
	public String getID() {
		return this.id;
	}
	
	/**
	 * Sets the source id.
	 *
	 * @param templateSourceID the new source id
	 */
	public void setSourceID(String templateSourceID) {		
		this.sourceId = templateSourceID;
	}
	
	/**
	 * Returns the SourceID of this construction Template<br>
	 * @return
	 * 
	 */
	public String getSourceID() {
		return this.sourceId;
	}
	
	/**
	 * Sets the short name.
	 *
	 * @param templateShortname the new short name
	 */
	public void setShortName(String templateShortname) {		
		this.shortName = templateShortname;
	}
	
	/**
	 * Returns the ShortName of this construction Template<br>
	 * @return
	 */
	public String getShortName() {
		return this.shortName;
	}
	
	/**
	 * Sets the source category.
	 *
	 * @param templateSourceCategory the new source category
	 */
	public void setSourceCategory(String templateSourceCategory) {		
		this.category = templateSourceCategory;
	}
	
	/**
	 * Returns the SourceCategory of this construction Template<br>
	 *  
	 * @return
	 */
	public String getSourceCategory() {
		return this.category;
	}
	
	/**
	 * Sets the source identification.
	 *
	 * @param templateSourceIdentification the new source identification
	 */
	public void setSourceIdentification(String templateSourceIdentification) {		
		this.identification = templateSourceIdentification;
	}
	
	/**
	 * Returns the SourceIdentification of this construction Template<br>
	 * 
	 * @return
	 */
	public String getSourceIdentification() {
		return this.identification;
	}
	
	/**
	 * Sets the entire thickness.
	 *
	 * @param templateEntireThickness the new entire thickness
	 */
	public void setEntireThickness(String templateEntireThickness) {		
		// setThickness writes this same field too. If the entire thickness must differ from the
		// layer thickness, call this after setThickness.
		this.compositionThickness = templateEntireThickness;
	}
	
	/**
	 * Returns the EntireThickness of this construction Template<br>.
	 *  
	 * @return
	 */
	public String getEntireThickness() {
		return this.compositionThickness;
	}
	
	/**
	 * Sets the u value.
	 *
	 * @param templateUValue the new u value
	 */
	public void setUValue(String templateUValue) {		
		this.uValue = templateUValue;
	}
	
	/**
	 * Returns the UValue of this construction Template<br>
	 * 
	 * @return
	 */
	public String getUValue() {
		return this.uValue;
	}
	
	/**
	 * Sets the description.
	 *
	 * @param templateDescription the new description
	 */
	public void setDescription(String templateDescription) {		
		this.description = templateDescription;
	}
	
	/**
	 * Returns the Description of this construction Template<br>
	 * 
	 * @return
	 */
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * Sets the thickness.
	 *
	 * @param templateThickness the new thickness
	 */
	public void setThickness(String templateThickness) {		
		// Writes both the entire (composition) thickness and the layer thickness, replacing any
		// earlier setEntireThickness value. For example, setEntireThickness("0.3") followed by
		// setThickness("0.1") leaves getEntireThickness returning "0.1".
		this.compositionThickness = templateThickness;
		this.layerThickness = templateThickness;
	}
	
	/**
	 * Returns the LayerThickness of this construction Template<br>
	 * 
	 * @return
	 */
	public String getThickness() {
		return this.layerThickness;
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
	 * Returns the Roughness of this construction Template<br>
	 * 
	 * @return
	 */
	String getRoughness() {
		return this.roughness;
	}
	
	/**
	 * Sets the absorptance.
	 *
	 * @param templateAbsorptance the new absorptance
	 */
	public void setAbsorptance(String templateAbsorptance) {		
		this.absorptance = templateAbsorptance;
	}
	
	/**
	 * Returns the Absorptance of this construction Template<br>
	 * 
	 * @return
	 */
	public String getAbsorptance() {
		return this.absorptance;
	}
	
	/**
	 * Sets the emittance.
	 *
	 * @param templateEmittance the new emittance
	 */
	public void setEmittance(String templateEmittance) {		
		this.emittance = templateEmittance;
	}
	
	/**
	 * Returns the Emittance of this construction Template<br>
	 * 
	 * @return
	 */
	public String getEmittance() {
		return this.emittance;
	}
	
	/**
	 * Sets the reflectance.
	 *
	 * @param templateReflectance the new reflectance
	 */
	public void setReflectance(String templateReflectance) {		
		this.reflectance = templateReflectance;
	}
	
	/**
	 * Returns the Reflectance of this construction Template<br>
	 * 
	 * @return
	 */
	public String getReflectance() {
		return this.reflectance;
	}
	
	/**
	 * Sets the transmittance.
	 *
	 * @param templateTransmittance the new transmittance
	 */
	public void setTransmittance(String templateTransmittance) {		
		this.transmittance = templateTransmittance;
	}
	
	/**
	 * Returns the Transmittance of this construction Template<br>
	 * 
	 * @return
	 */
	public String getTransmittance() {
		return this.transmittance;
	}
	
	/**
	 * Sets the foreign properties.
	 *
	 * @param properties the properties
	 */
	public void setForeignProperties(HashMap<String, String> properties) {
		// Merges into the existing map instead of replacing it. Keys already present take the new
		// value, and keys absent from the argument keep theirs. A null argument throws
		// NullPointerException.
		this.unnamedProperties.putAll(properties);
	}
	
	/**
	 * Returns the HashMap with properties, whise are not listed in the construction<br>
	 * but a part of the construction specification<br> 
	 * 
	 * @return
	 */
	public Map<String, String> getUnnamedProperties() {
		// Returns the internal map itself, so changes made by the caller alter this template's
		// properties.
		return this.unnamedProperties;
	}

	/**
	 * Sets the composition.
	 *
	 * @param templateComposition the new composition
	 */
	public void setComposition(ArrayList<HashMap<String, String>> templateComposition) {
		// size() is read before the field is touched, so a null argument throws
		// NullPointerException and leaves the previous composition in place.
		log.info("Size of ArrayList with construction layers" + templateComposition.size());
		// A fresh list replaces any earlier composition rather than extending it. Later changes to
		// the caller's list do not reach this one, but the layer maps inside are shared with the
		// caller.
		this.composition = new ArrayList<HashMap<String, String>>();
		this.composition.addAll(templateComposition);
	}//setComposition
	
	/**
	 * Returns a ArrayList with layers of the construction<br>
	 * 
	 * @return
	 */
	public List<HashMap<String, String>> getComposition() {
		// Returns the internal list, or null if setComposition was never called.
		return this.composition;
	}//getComposition
	
	/**
	 * Gets the material templates.
	 *
	 * @return the material templates
	 */
	public List<MaterialTemplate> getMaterialTemplates() {
		return this.materialTemplates;
	}
	
	/**
	 * Sets the material template.
	 *
	 * @param material the new material template
	 */
	public void setMaterialTemplate(MaterialTemplate material) {
		// Appends rather than replaces. Passing the same material twice stores it twice, and this
		// class offers no way to remove an entry.
		this.materialTemplates.add(material);
	}

}//ConstructionTemplate
