/*
 * Builds a list of ConstructionTemplate objects from a SAX stream of construction XML and then
 * fills in the material name of each layer. startElement sets one boolean flag per open element,
 * characters writes the text it receives to the construction or layer those flags select, and
 * endElement clears the flags and stores the collected layers on the finished construction. Once a
 * Construction or Constructions element has closed, Material and Name elements are read as
 * material id and name pairs. getConstructions must be called after parsing: it matches layers
 * against those pairs, or else fetches each layer's material through MaterialInterpreter.
 */
package simulationInput.serviceFramework.construction;

import converter.construction.ConstructionTemplate;
import converter.material.MaterialTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import locations.EnumURI;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import simulationInput.serviceFramework.material.MaterialInterpreter;

class ServiceHandlerConstr extends DefaultHandler {
	private static final Logger log = Logger.getLogger(ServiceHandlerConstr.class.getName());
	/**
	 * Catalog of parsed constructions; the one being filled is always at index numberOfConstr.
	 */
	private ArrayList<ConstructionTemplate> constrCatalog;
	/**
	 * One map per Layer element of the current construction, with the keys "id", "materialIdRef"
	 * and "Thickness", and later "materialName" from getConstructions.
	 */
	private ArrayList<HashMap<String, String>> layers;
	private Map<String, String> foreignProperties;
	/**
	 * Index of the construction being filled, raised by one each time a Construction element
	 * closes, so it equals the number of constructions finished so far.
	 */
	private int numberOfConstr;
	private String foreignPropertyName;
	/**
	 * Set when an elementfamily foreign property contains "Qbiss"; only startDocument resets it,
	 * so once set it picks the Qbiss locator for every lookup in getConstructions.
	 */
	private boolean isQBiss;
	private boolean isElementFamily;
	private boolean isName;
	private boolean isShortname;
	private boolean isUvalue;
	private boolean isSourceidentification;
	private boolean isDescription;
	private boolean isForeignProperty;
	private boolean isClassification;
	private boolean isCode;
	private boolean isTable;
	private boolean isLayers;
	private boolean isLayer;
	private boolean isThickness;
	/**
	 * True only while a Layer is open, so Thickness text goes to the layer map and not to the
	 * construction.
	 */
	private boolean isMaterialThickness;
	private boolean isRoughness;
	private boolean isAbsorptance;
	private boolean isEmittance;
	private boolean isReflectance;
	private boolean isTransmittance;
	private boolean isConstruction;
	/**
	 * Becomes true when a Construction or Constructions element closes, so Material and Name
	 * elements that follow are read as material id and name pairs.
	 */
	private boolean isMaterial;
	private Map<String, String> materialMapping; //contains name and id of material
	/**
	 * Id of the last Material element read outside a construction; it is the key for the next Name
	 * text.
	 */
	private String materialId;
	/**
	 * Cleared at every start and end tag, so text from one element never carries into the next
	 * one.
	 */
	private String text; //text of the open element read so far
	
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() throws SAXException {
		// All state is reset here, so each parse with this handler starts from an empty catalog
		// and empty mappings.
		log.info("Start reading XML document for constructions");
		constrCatalog = new ArrayList<ConstructionTemplate>();
		layers = new ArrayList<HashMap<String,String>>();
		foreignProperties = new HashMap<String, String>();
		foreignPropertyName = "";
		numberOfConstr = 0;
		isQBiss = false;
		isElementFamily = false;
		isName = false;
		isShortname = false;
		isUvalue = false;
		isSourceidentification = false;
		isDescription = false;
		isForeignProperty = false;
		isClassification = false;
		isCode = false;
		isTable = false;
		isLayers = false;
		isLayer = false;
		isThickness = false;
		isMaterialThickness = false;
		isRoughness = false;
		isAbsorptance = false;
		isEmittance = false;
		isReflectance = false;
		isTransmittance = false;
		isConstruction = false;
		isMaterial = false;
		materialMapping = new HashMap<String, String>();
		materialId = "";
		text = "";
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endDocument()
	 */
	@Override
	public void endDocument() throws SAXException {
		log.info("End of reading XML Document");
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attr) throws SAXException {
		text = "";
		//check the current node
		switch(qName){
		
			// numberOfConstr equals the catalog size at this point, so the new template is
			// appended at the end and becomes the target of every setter until the element closes.
			case constructionConstants.CONSTRUCTION:
				isConstruction = true;
				isMaterial = false;
				//get the attributes of the current node
				String id = attr.getValue(constructionConstants.IDENTIFIER);
				// Attributes.getValue returns null for a missing attribute, and that null is
				// passed on to the setters unchanged.
				String sourceID = attr.getValue(constructionConstants.SOURCE_ID);
				// Each construction starts without layers, so none are taken over from the previous one.
				layers.clear();
				//add a new construction to the construction catalog created
				constrCatalog.add(numberOfConstr, new ConstructionTemplate());
				//set the properties of the construction
				constrCatalog.get(numberOfConstr).setID(id);
				constrCatalog.get(numberOfConstr).setSourceID(sourceID);
				break;
				
			case constructionConstants.ROUGHNESS:
				if(isConstruction){
					isRoughness = true;
				}
				break;
				
			case constructionConstants.ABSORPTANCE:
				if(isConstruction){
					isAbsorptance = true;
				}
				break;
				
			case constructionConstants.EMITTANCE:
				if(isConstruction){
					isEmittance = true;
				}
				break;
				
			case constructionConstants.FOREIGN_PROPERTY:
				if(isConstruction){
					foreignPropertyName = attr.getValue(constructionConstants.ATTRIBUTE_NAME);
					// The name attribute has to be present, because equals is called on it
					// directly.
					if(foreignPropertyName.equals("elementfamily")){
						isElementFamily = true;
					}
					isForeignProperty = true;
				}
				break;
				
			case constructionConstants.LAYER:
				if(isConstruction){
					isLayer = true;
					isMaterialThickness = true;
					// Thickness and Material always write to the last map in layers, so they rely
					// on a Layer having opened before them.
					layers.add(new HashMap<String, String>());
					int layerIndex = layers.size()-1;
					layers.get(layerIndex).put("id", attr.getValue(constructionConstants.IDENTIFIER));
				}
				break;

			case constructionConstants.LAYERS:
				if(isConstruction){
					log.info("Layers have been found");
					// A Layers element discards any layers gathered so far for this construction.
					layers.clear();
				}
				break;
				
			// Inside a construction the reference goes onto the newest layer; after the
			// constructions it becomes the key for the material name that follows.
			case constructionConstants.MATERIAL:
				if(isConstruction){
					int layerIndex = layers.size()-1;
					layers.get(layerIndex).put("materialIdRef", attr.getValue(constructionConstants.MATERIAL_ID_REF));
					log.info("Material: Adding material"+layers.get(layerIndex).entrySet());
				}
				//init matId for following name
				else if(isMaterial && !isConstruction){
					materialId = attr.getValue(constructionConstants.IDENTIFIER);
				}
				break;
			
			case constructionConstants.REFLECTANCE:
				if(isConstruction){
					isReflectance = true;
				}
				break;
				
			case constructionConstants.SOURCE_IDENTIFICATION:
				if(isConstruction){
					isSourceidentification = true;
				}
				break;
				
			case constructionConstants.TABLE:
				if(isConstruction){
					isTable = true;
				}
				break;
			
			case constructionConstants.TRANSMITTANCE:
				if(isConstruction){
					isTransmittance = true;
				}
				break;
				
			case constructionConstants.THICKNESS:
				if(isConstruction){
					isThickness = true;
				}
				break;
				
			case constructionConstants.CLASSIFICATION:
				if(isConstruction){
					isClassification = true;
				}
				break;
				
			case constructionConstants.CODE:
				if(isConstruction){
					isCode = true;
				}
				break;
				
			case	constructionConstants.U_VALUE:
				if(isConstruction){
					isUvalue = true;
				}
				break;
				
			case	constructionConstants.NAME:
				// Not limited to constructions, because Name is read both for construction names
				// and for material names.
				isName = true;
				break;
				
			case constructionConstants.SHORTNAME:
				if(isConstruction){
					isShortname = true;
				}
				break;
				
			case constructionConstants.DESCRIPTION:
				if(isConstruction){
					isDescription = true;
				}
				break;
				
			// Constructions and any unknown tags end up here; they are only logged.
			default:
				log.info("Current tag name: "+qName+" is not available in the list.");
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		text = "";
		//check end of nodes/tags
		switch(qName){
		case constructionConstants.CONSTRUCTIONS:
			// Everything after the closing Constructions tag is read as material data.
			isMaterial = true;
			break;
		
		case constructionConstants.CONSTRUCTION:
			isConstruction  = false;
			isMaterial = true;
			// Stores the layers on the finished construction before the index moves on to the next
			// slot.
			constrCatalog.get(numberOfConstr).setComposition(layers);
			numberOfConstr++;
			log.info("Construction has been created.");
			break;
		
		case constructionConstants.ROUGHNESS:
			isRoughness = false;
			break;
			
		case constructionConstants.EMITTANCE:
			isEmittance = false;
			break;
		
		case constructionConstants.ABSORPTANCE:
			isAbsorptance = false;
			break;

		case constructionConstants.FOREIGN_PROPERTY:
			isForeignProperty = false;
			break;
			
		// Closing Layers also stores the layers on the current construction, so the composition is
		// already set before Construction closes.
		case constructionConstants.LAYERS:
			//TODO get all layer infos
			constrCatalog.get(numberOfConstr).setComposition(layers);
			isLayers = false;
			break;
		case constructionConstants.LAYER:
			isMaterialThickness = false;
			isLayer = false;
			break;
			
		case constructionConstants.MATERIAL:
			//TODO get all material infos
			break;
		
		case constructionConstants.REFLECTANCE:
			isReflectance = false;
			break;
			
		case constructionConstants.SOURCE_IDENTIFICATION:
			isSourceidentification = false;
			break;
			
		case constructionConstants.TABLE:
			isTable = false;
			break;
			
		case constructionConstants.TRANSMITTANCE:
			isTransmittance = false;
			break;
			
		case constructionConstants.CLASSIFICATION:
			isClassification = false;
			break;
			
		case constructionConstants.CODE:
			isCode = false;
			break;
			
		case constructionConstants.THICKNESS:
			isThickness = false;
			break;
			
		case constructionConstants.NAME:
			isName = false;
			break;
			
		case constructionConstants.SHORTNAME:
			isShortname = false;
			break;
			
		case constructionConstants.DESCRIPTION:
			isDescription = false;
			break;
			
		case constructionConstants.U_VALUE:
			isUvalue = false;
			break;
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node across several calls, so each chunk is added to the text read
		// so far and the whole text is stored again. Whitespace between elements also arrives here;
		// it is used only where a flag is set.
		text += new String(ch, start, length);
		// Holds all text of the open element so far, so the last call for an element passes its
		// complete text to the setter.
		String currentContent = text;
		if(!currentContent.isEmpty()){

			if(isName && isConstruction){
				log.info("Name of construction: "+currentContent);
				// Every character that is not an ASCII letter or digit is removed, so "Brick wall
				// 2-a" is stored as "Brickwall2a".
				String strippedName = currentContent.replaceAll("[^a-zA-Z0-9]", "");
				constrCatalog.get(numberOfConstr).setName(strippedName);
			}
			else if(isName && isMaterial){
				String strippedName = currentContent.replaceAll("[^a-zA-Z0-9]", "");
				materialMapping.put(materialId, strippedName);

			}
			if(isShortname && isConstruction){
				constrCatalog.get(numberOfConstr).setShortName(currentContent);
			}
			if(isUvalue && isConstruction){
				constrCatalog.get(numberOfConstr).setUValue(currentContent);
			}
			if(isSourceidentification && isConstruction){
				constrCatalog.get(numberOfConstr).setSourceIdentification(currentContent);
			}
			if(isDescription && isConstruction){
				constrCatalog.get(numberOfConstr).setDescription(currentContent);
			}
			if(isForeignProperty && isConstruction){
				foreignProperties.put(foreignPropertyName, currentContent);
				// Only an elementfamily property can set the Qbiss flag; any other property with
				// "Qbiss" in it is ignored here.
				if(isElementFamily && currentContent.contains("Qbiss")){
					isQBiss = true;
				}
				foreignPropertyName = "";
			}
			if(isClassification && isConstruction){
				constrCatalog.get(numberOfConstr).setSourceCategory(currentContent);
			}
			
			//Thickness not within Layer tags!
			if(isThickness && !isMaterialThickness && isConstruction){
				// A Thickness outside any Layer is the thickness of the whole construction.
				constrCatalog.get(numberOfConstr).setThickness(currentContent);
			}
			//Thickness within Layer tags!
			if(isThickness && isMaterialThickness && isConstruction){
				// A Thickness inside a Layer goes onto the newest layer map.
				int layerIndex = layers.size()-1;
				layers.get(layerIndex).put("Thickness", currentContent);
				log.info("Thickness of current layer: "+currentContent);
			}
			if(isRoughness && isConstruction){
				constrCatalog.get(numberOfConstr).setRoughness(currentContent);
			}
			if(isAbsorptance && isConstruction){
				constrCatalog.get(numberOfConstr).setAbsorptance(currentContent);
			}
			if(isEmittance && isConstruction){
				constrCatalog.get(numberOfConstr).setEmittance(currentContent);
			}
			if(isReflectance && isConstruction){
				constrCatalog.get(numberOfConstr).setReflectance(currentContent);
			}
			if(isTransmittance && isConstruction){
				constrCatalog.get(numberOfConstr).setTransmittance(currentContent);
			}
			
		}
	}

	
	/**
	 * These three override DefaultHandler and only log; fatalError no longer throws from the
	 * handler itself.
	 */
	public void warning(SAXParseException e) throws SAXException {
		log.warn("warning: " + e.getMessage());
	}

	public void error(SAXParseException e) throws SAXException {
		log.error("warning: " + e.getMessage());
	}

	public void fatalError(SAXParseException e) throws SAXException {
		log.fatal("warning: " + e.getMessage());
	}
	
	/**
	 * Returns the ArrayList of constructions with the material names of their layers resolved.
	 * @return ArrayList of construction templates.
	 */
	public ArrayList<ConstructionTemplate> getConstructions(){
		// Only valid after parsing, since it reads the catalog and mappings that the parse filled.
		log.info("Number of constructions: "+constrCatalog.size());
		//look for the correct names of the materials
		for(ConstructionTemplate template: constrCatalog){
			List<HashMap<String, String>> templateMaterialNames = template.getComposition();
			log.info("Size of list of templateMaterialNames: "+templateMaterialNames.size());
			for(HashMap<String, String> layer: templateMaterialNames){
				// If any material names were read from the document, every layer is resolved
				// through them; a reference missing from the mapping gives a null materialName,
				// because HashMap.get returns null.
				if (!materialMapping.isEmpty()){
					log.info("Matching names found.");
					String matchingName = materialMapping.get(layer.get("materialIdRef"));
					log.info("Material matching name: "+matchingName);
					layer.put("materialName", matchingName);
					continue;
				}
				else{
					log.info("No matching names found.");
					// Without mapped names, each layer's material is fetched by adding its
					// materialIdRef to the Qbiss or the plain service framework token.
					String matRefId = layer.get("materialIdRef");
					String locator = "";
					//check if materials got QBiss prefix from SF construction node.
					if(!isQBiss){
						locator = EnumURI.ServiceFrameworkMaterial.getToken()+matRefId;
					}
					else{
						locator = EnumURI.ServiceFrameworkQbissMaterial.getToken()+matRefId;
					}
					log.info(locator);
					// A new MaterialInterpreter is built for each layer, so each unresolved layer
					// causes a separate read of its locator.
					MaterialInterpreter materialInterpreter = new MaterialInterpreter(locator);
					ArrayList<MaterialTemplate> materials = materialInterpreter.getMaterials();
					// When no material or more than one comes back, this layer gets no materialName.
					if (materials.size() > 1){
						log.error("An error occured during the transformation of materials and constructions."
								+ "More than one material with the same name occured.");
						continue;
					}
					if (materials.isEmpty()){
						log.error("No material was found for the reference id " + matRefId + ".");
						continue;
					}
					// Exactly one material remains at this point, because both the empty and the
					// multiple case have already moved on to the next layer.
					MaterialTemplate matTemp = materials.get(0); //Materialname is not unique! We get a material list here.
					template.setMaterialTemplate(matTemp);
					String materialName = matTemp.getName();
					layer.put("materialName",materialName);
					log.info("Name of material: "+materialName);
					log.info(layer.entrySet());
				}
			}
		}
		// Returns the list this handler holds, with the layer maps changed in place.
		return constrCatalog;
	}
	
	/**
	 * Strings of important keywords
	 */
	static class constructionConstants{
		/**
		 * Matched exactly against the qName in the switch statements, so tag names must agree in
		 * case and must not carry a namespace prefix.
		 */
		protected static final String CONSTRUCTIONS = "Constructions";
		protected static final String CONSTRUCTION = "Construction";
		protected static final String LAYERS = "Layers";
		protected static final String LAYER = "Layer";
		protected static final String MATERIAL = "Material";
		protected static final String THICKNESS = "Thickness";
		protected static final String FOREIGN_PROPERTY = "ForeignProperty";
		protected static final String NAME = "Name";	//to get references (names) for multi layer constructions
		protected static final String SHORTNAME = "Shortname";
		protected static final String U_VALUE = "Uvalue";
		protected static final String SOURCE_IDENTIFICATION = "Sourceidentification";
		protected static final String DESCRIPTION = "Description";
		protected static final String CLASSIFICATION = "Classification";
		protected static final String CODE = "Code";
		protected static final String TABLE = "Table";
		protected static final String ROUGHNESS = "Roughness";
		protected static final String ABSORPTANCE = "Absorptance";
		protected static final String EMITTANCE = "Emittance";
		protected static final String REFLECTANCE = "Reflectance";
		protected static final String TRANSMITTANCE = "Transmittance";

		
		/**
		 * Attribute names read with Attributes.getValue; ORDER and UNIT are not read anywhere in
		 * this handler.
		 */
		protected static final String ATTRIBUTE_NAME = "name";
		protected static final String IDENTIFIER = "id";
		protected static final String ORDER = "order";
		protected static final String MATERIAL_ID_REF = "materialIdRef";
		protected static final String SOURCE_ID = "sourceId";
		protected static final String UNIT = "unit";
	}
}
