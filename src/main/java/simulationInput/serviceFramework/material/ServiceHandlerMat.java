package simulationInput.serviceFramework.material;

import converter.material.MaterialTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 *	Class that overrides the methods included in the Defaulthandler provided by SAX
 *	that the XML file of SERVICE_FRAMEWORK can be processed.
 * 
 * Design pattern: Observer 
 */
class ServiceHandlerMat extends DefaultHandler {

	/**
	 * Logger instance
	 */
	private static final Logger log = Logger.getLogger( ServiceHandlerMat.class.getName() );

	
	/**
	 * Internal XML structure of strings in the XML data set of service framework that should be extracted
	 */
	static class materialConstants{
		/**
		 * XML identifier of top level Material
		 */
		protected static final String MATERIAL = "Material";
		/**
		 * XML identifier of Material name
		 */
		protected static final String NAME = "Name";
		/**
		 * XML identifier of Material shortname
		 */
		protected static final String SHORTNAME = "Shortname";
		/**
		 * XML identifier for Material description
		 */
		protected static final String DESCRIPTION = "Description";	
		/**	
		 * XML identifier for Material classification
		 */
		protected static final String CLASSIFICATION = "Classification";
		/**	
		 * XML identifier for Material properties table
		 */
		protected static final String TABLE = "Table";
		/**	
		 * XML identifier for Service Framework specific Material code  	
		 */	
		protected static final String CODE = "Code";
		/**	
		 * XML identifier for Material thickness
		 */
		protected static final String THICKNESS = "Thickness";
		/**	
		 * XML identifier for Material roughness
		 */
		protected static final String ROUGHNESS = "Roughness";
		/**	
		 * XML identifier for Material conductivity
		 */
		protected static final String CONDUCTIVITY = "Conductivity";
		/**	
		 * XML identifier for Material density
		 */
		protected static final String DENSITY = "Density";
		/**	
		 * XML identifier for Material resistance
		 */
		protected static final String RESISTANCE = "Resistance";
		/**		 
		 * XML identifier for Material specific heat
		 */
		protected static final String SPECIFIC_HEAT = "SpecificHeat";
		/**		 
		 * XML identifier for Material materialClass	
		 */
		protected static final String MATERIAL_CLASS = "MaterialClass";
		/**		 
		 * XML identifier for Material solar absorptance	
		 */
		protected static final String SOLAR_ABSORPTANCE = "SolarAbsorptance";
		/**		 
		 * XML identifier for foreign Material properties
		 */
		protected static final String FOREIGN_PROPERTY = "ForeignProperty";
		/**	
		 * XML identifier for Material colour	
		 */	
		protected static final String COLOUR = "colour";
		/**
		 * XML identifier for material attribute id	
		 */
		protected static final String IDENTIFIER = "id";
		/**
		 * XML identifier for material attribute name	
		 */
		protected static final String ATTRIBUTE_NAME = "name";
		/**
		 * XML identifier for service framework specific internal id of Material	
		 */
		protected static final String SOURCE_IDENTIFIER = "sourceId";
		/**
		 * XML identifier for Material attribute value	
		 */
		protected static final String VALUE = "value";
		/**
		 * XML identifier for Material attribute unit 
		 */
		protected static final String UNIT = "unit";

	
	
	}
	/**
	 * List of all materials that are present in the catalogue at the source
	 */
	private ArrayList<MaterialTemplate> matCatalog;
	/** 
	 * Hashmap for the material properties, gets reset for every {@link MaterialTemplate}
	 */
	private Map<String,String> foreignProperties;
	/** 
	 * String for {@link #foreignProperties} name
	 */
	private String foreignPropertyName;
	/**
	 * Keeps the current position in {@link #matCatalog}
	 */
	private int numberOfMaterials;
	
	// Booleans for reading of the Stream
	/**
	 * indicates that the Name of the Material is read from the {@link XMLReader}
	 */
	private boolean isName;
	/**
	 * indicates that the Description of the Material is read from the {@link XMLReader}
	 */
	private boolean isDescription;
	/**
	 * indicates that the Classification of the Material is read from the {@link XMLReader}
	 */
	private boolean isClassification;
	/**
	 * indicates that the Table of the Material is read from the {@link XMLReader}
	 */
	private boolean isTable;
	/**
	 * indicates that the Code of the Material is read from the {@link XMLReader}
	 */
	private boolean isCode;
	/**
	 * indicates that the Thickness of the Material is read from the {@link XMLReader}
	 */
	private boolean isThickness;
	/**
	 * indicates that the Roughness of the Material is read from the {@link XMLReader}
	 */
	private boolean isRoughness;
	/**
	 * indicates that the Conductivity of the Material is read from the {@link XMLReader}
	 */
	private boolean isConductivity;
	/**
	 * indicates that the Density of the Material is read from the {@link XMLReader}
	 */
	private boolean isDensity;
	/**
	 * indicates that the Resistance of the Material is read from the {@link XMLReader}
	 */
	private boolean isResistance;
	/**
	 * indicates that the SpecHeat of the Material is read from the {@link XMLReader}
	 */
	private boolean isSpecificHeat;
	/**
	 * indicates that the ForeignProperty of the Material is read from the {@link XMLReader}
	 */
	private boolean isForeignProperty;
	/**
	 * indicates that the MaterialClass of the Material is read from the {@link XMLReader}
	 */
	private boolean isMaterialClass;
	/**
	 * indicates that the Shortname of the Material is read from the {@link XMLReader}
	 */
	private boolean isShortname;
	/**
	 * indicates that the current elements lie outside of a Construction and belong to a Material
	 */
	private boolean isMaterial;
	/**
	 * text of the open element read so far
	 */
	private String text;


	/**
	 * Called from the outside, when the document parsing 
	 * is started. Allows to handle actions that should happen before the actual parsing.
	 */
	@Override
	public void startDocument()
	throws SAXException
	{
		log.info("Start reading XML Document for materials");
		// Everything is reset here so one handler can parse several documents without carrying
		// over materials or flags.
		this.matCatalog = new ArrayList<>();
		this.foreignProperties = new HashMap<>();
		this.foreignPropertyName = "";
		this.numberOfMaterials = 0;
		this.isName = false;
		this.isDescription =  false;
		this.isClassification = false;
		this.isTable = false;
		this.isCode = false;
		this.isThickness = false;
		this.isRoughness = false;
		this.isConductivity = false;
		this.isDensity = false;
		this.isResistance = false;
		this.isSpecificHeat = false;
		this.isForeignProperty = false;
		this.isMaterialClass = false;
		this.isShortname = false;
		// Elements count as material data only outside a Construction element; startElement and
		// endElement of Construction switch this off and on.
		this.isMaterial = true;
		this.text = "";

	}

	/**
	 * Is called by XML Reader, when the end of the document is reached. 
	 * It allows to handle actions that should happen then after document parsing.
	 */
	@Override
	public void endDocument()
	throws SAXException
	{
		log.info("End of reading XML Document for materials");
	}



	/**
	 * Is called by XML Reader, when an opening element tag is encountered.  
	 * @param uri The Namespace URI, or the empty string if the element has no namespace URI or if namespace processing is not being performed.
	 * @param localName The local name (without prefix), or the empty string if namespace processing is not being performed.
	 * @param qualifiedName The qualified name (with prefix), or the empty string if qualified names are not available.
	 * @param attributes The attributes attached to the element. If there are no attributes, it shall be an empty Attributes object.
	 */
	@Override
	public void startElement(String uri, String localName, String qualifiedName, Attributes attributes)
			throws SAXException{
		// Depending on the tag, take content or set "booleans"
		this.text = "";

		// Matching uses the qualified name exactly, so a namespace prefix or other casing makes an
		// element fall to default and be ignored.
		switch (qualifiedName) {
		case materialConstants.MATERIAL:
			// Inside a Construction no entry is created and the field flags below stay unset, so
			// material data there is skipped.
			if(this.isMaterial){
				// set attribute SourceID (ServiceFramework specific ID to refer material in ServiceFramework)
				String id = attributes.getValue(materialConstants.IDENTIFIER);
				// getValue returns null for a missing attribute, so id and sourceID may be null.
				String sourceID = attributes.getValue(materialConstants.SOURCE_IDENTIFIER);
				// Between materials numberOfMaterials equals matCatalog.size(), so this appends;
				// the index only advances in endElement, so all fields until then go to this
				// entry.
				this.matCatalog.add(this.numberOfMaterials, new MaterialTemplate());
				this.matCatalog.get(this.numberOfMaterials).setId(id);
				this.matCatalog.get(this.numberOfMaterials).setSourceID(sourceID);
			}
			break;
		case materialConstants.NAME:
			if(this.isMaterial)
				this.isName = true;
			break;
		case materialConstants.DESCRIPTION:
			if(this.isMaterial)
				this.isDescription = true;
			break;
			
			// TODO: classification is not yet stored in the template
		case materialConstants.CLASSIFICATION:
			if(this.isMaterial)
				this.isClassification = true;
			break;
		case materialConstants.TABLE:
			if(this.isMaterial)
				this.isTable = true;
			break;
		case materialConstants.CODE:
			if(this.isMaterial)
				this.isCode = true;
			break;
		case materialConstants.THICKNESS:
			if(this.isMaterial)
				this.isThickness = true;
			break;
		case materialConstants.ROUGHNESS:
			if(this.isMaterial)
				this.isRoughness = true;
			break;
		case materialConstants.CONDUCTIVITY:
			if(this.isMaterial)
				this.isConductivity = true;
			break;
		case materialConstants.DENSITY:
			if(this.isMaterial)
				this.isDensity = true;
			break;
		case materialConstants.RESISTANCE:
			if(this.isMaterial)
				this.isResistance = true;
			break;
		case materialConstants.SPECIFIC_HEAT:
			if(this.isMaterial)
				this.isSpecificHeat = true;
			break;
		case materialConstants.FOREIGN_PROPERTY:
			if(this.isMaterial){
				// Null when the name attribute is missing; HashMap takes null as a key.
				this.foreignPropertyName =  attributes.getValue(materialConstants.ATTRIBUTE_NAME);
				this.isForeignProperty = true;
			}
			break;
		case materialConstants.MATERIAL_CLASS:
			if(this.isMaterial)
				this.isMaterialClass = true;
			break;
		case materialConstants.SHORTNAME:
			if(this.isMaterial)
				this.isShortname = true;
			break;
		case "Construction":
			this.isMaterial = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Is used by XML Reader, when closing element tag is encountered.
	 * @param uri The Namespace URI, or the empty string if the element has no namespace URI or if namespace processing is not being performed.
	 * @param localName The local name (without prefix), or the empty string if namespace processing is not being performed.
	 * @param qName The qualified name (with prefix), or the empty string if qualified names are not available.
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException{
		this.text = "";
		// A text may come in several chunks, so the flags of stored fields hold until the element closes.
		this.isName = this.isThickness = this.isRoughness = this.isConductivity = this.isDensity = this.isResistance = false;
		this.isSpecificHeat = this.isForeignProperty = this.isMaterialClass = this.isShortname = false;
		switch (qName) {
		case materialConstants.MATERIAL:
			if(this.isMaterial){
				// write the properties collected for the current material into it and start a new map for the next one
				this.matCatalog.get(this.numberOfMaterials).setForeignProperties(this.foreignProperties);
				this.foreignProperties = new HashMap<>();
				// Advancing here makes the next Material append after this one.
				this.numberOfMaterials++;
			}
			break;
		case "Construction":
			this.isMaterial = true;
			break;
		default:
			break;
		}
	}

	/**
	 * Is called by XML Reader for the character data between the tags. 
	 * Stores the content depending on the element that has been opened before.
	 * @param ch char array from XML file
	 * @param start start point
	 * @param length length of character and start parameter to know where the important data starts and how long it is
	 */

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException
	{
		// Depending on the boolean (which is already set), take the content for this.data
			// SAX may split a text into several calls, so each chunk is added to the text read so far
			// and the whole text is stored again.
			this.text += new String(ch,start,length);
			String currentContent = this.text;
			// Field elements must sit inside a Material; otherwise get(numberOfMaterials) finds no
			// entry and throws IndexOutOfBoundsException. The flags of stored fields are cleared when
			// their element closes.
			if (!currentContent.isEmpty()) {
				if (this.isName) {
					// Keeps only ASCII letters and digits: "Brick, 240 mm" becomes "Brick240mm".
					String strippedName = currentContent.replaceAll("[^a-zA-Z0-9]", "");
					log.info("Name in template: "+strippedName);
					this.matCatalog.get(this.numberOfMaterials).setName(strippedName);
				}
				// Description, Classification and Table are read but not stored; only their flags
				// are cleared.
				if (this.isDescription) {
					this.isDescription = false;
				}
				if (this.isClassification) {
					this.isClassification = false;
				}
				if (this.isTable) {
					this.isTable = false;
				}
				if (this.isCode) {
					this.isCode = false;
				}
				if (this.isThickness) {
					// Numeric values are stored as the raw, untrimmed text.
					this.matCatalog.get(this.numberOfMaterials).setThickness(currentContent);
				}
				if (this.isRoughness) {
					this.matCatalog.get(this.numberOfMaterials).setRoughness(currentContent);
				}
				if (this.isConductivity) {
					this.matCatalog.get(this.numberOfMaterials).setConductivity(currentContent);
				}
				if (this.isDensity) {
					this.matCatalog.get(this.numberOfMaterials).setDensity(currentContent);
				}
				if (this.isResistance) {
					this.matCatalog.get(this.numberOfMaterials).setResistance(currentContent);
				}
				if (this.isSpecificHeat) {
					this.matCatalog.get(this.numberOfMaterials).setSpecHeat(currentContent);
				}
				if (this.isForeignProperty) {
					// A second property with the same name in one material replaces the first.
					this.foreignProperties.put(this.foreignPropertyName, currentContent);
				}
				if(this.isMaterialClass){
					this.matCatalog.get(this.numberOfMaterials).setMaterialClass(currentContent);
				}
				if(this.isShortname){
					// Unlike Name, the short name is stored without stripping characters.
					this.matCatalog.get(this.numberOfMaterials).setshortName(currentContent);
				}
			}
	}


	/**
	 * Logs a warning.
	 * @param e encountered SAXException
	 * @throws SAXException SAXException to indicate that warning has happened while parsing a document
	 */
	public void warning(SAXParseException e)
	throws SAXException
	{
		log.warn("warning: "+e.getMessage());
	}

	/**
	 * Logs an error.
	 * @param e encountered SAXException
	 * @throws SAXException SAXException to indicate that an error has happened while parsing a document
	 */
	public void error(SAXParseException e)
	throws SAXException
	{
		log.error("warning: "+e.getMessage());
	}

	/**
	 * Logs a fatal error.
	 * @param e encountered SAXException
	 * @throws SAXException SAXException to indicate that an fatal error has happened while parsing a document
	 */
	public void fatalError(SAXParseException e)
	throws SAXException
	{
		log.fatal("warning: "+e.getMessage());
	}

	/**
	 * Returns {@link #matCatalog}
	 * @return all materials of MaterialGroup
	 */
	public ArrayList<MaterialTemplate> getMaterials(){
		// Returns the live list, not a copy.
		return this.matCatalog;
	}

}
