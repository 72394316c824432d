/*
 * Converts IFC space boundaries into NANDRAD construction-instance XML. The public old-style
 * constructor loads the selected space ids and the unit, property and XML helpers, then runs
 * oldStyleConstruction. For each boundary of a selected space, that method probes addInterfaces,
 * writes the filtered wall or slab properties as a construction, writes its interfaces, and adds
 * at most one window as an embedded object. Each construction's Area parameter is then raised by
 * the areas of its embedded objects, and the result is copied into this builder's own document.
 * The usedConstructions list is shared across all boundaries, so an element shared by two spaces
 * gets its interface pair written only once.
 */
package de.dorraria.ifc.ibk.constructions;

import de.dorraria.ifc.IbkIfcFilter;
import de.dorraria.ifc.IfcData;
import de.dorraria.ifc.IfcUnit;
import de.dorraria.ifc.ibk.IbkGlobalConstants;
import de.dorraria.ifc.ibk.NandradXml;
import de.dorraria.ifc.ibk.NandradXsd;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.ifcContainer.ConstructionIdentifier;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.ibk.ifcContainer.SpaceSelectionList;
import de.dorraria.ifc.ibk.ifcContainer.ZoneIdentifier;
import de.dorraria.ifc.types.ObjectTypes;
import de.dorraria.ifc.types.PlausibilityDefaults;
import de.dorraria.ifc.types.PropertyData;
import de.ixnelin.bau.cib.OwlQueryExecutor;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jsdai.SIfc2x3.EIfcelement;
import jsdai.SIfc2x3.EIfcobject;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcslab;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.SIfc2x3.EIfcwindow;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The two static instances are created lazily and never reset, so within one JVM each instance is
 * built, and its boundaries converted, at most once.
 */
public class ConstructionElementBuilder extends ConstructionBuilder {

	private static final Logger log = Logger.getLogger(ConstructionElementBuilder.class.getName());
	private static ConstructionElementBuilder builder = null;
	/**
	 * Shared by both boundary-taking getInstance overloads; whichever overload runs first decides
	 * which constructor fills it.
	 */
	private static ConstructionElementBuilder builderBIM = null;
	private DocumentBuilderFactory ibkFactory;
	private DocumentBuilder ibkBuilder;
	/**
	 * Owns constructionInstances; nodes built by NandradXml belong to another document, so they
	 * must be imported before they can be appended here.
	 */
	private Document doc;
	private Element constructionInstances;
	
	NandradXml xml = null;
	IfcData data = null;
	IfcUnit units = null;
	OwlQueryExecutor owlQe = null;
	ArrayList<PropertyData> propsWall = null;
	SpaceSelectionList list;
	/**
	 * Global ids of the interpreted spaces; a boundary is processed only if its relating space is
	 * in here, and a neighbour only gets an interface if it is in here too.
	 */
	Set<String> selectedSpaceIds = new HashSet<>();
	ConstructionIdentifier container;
	
	/**
	 * oldStyleConstruction declares locals with the same names for isNewWall through isOuterWall,
	 * so its work never reads or writes these fields.
	 */
	boolean  isNewWall = false;
	String ifcId = "";
	Set<String> ifcIds = new HashSet<String>();
	String propNameArea = "";
	String wallArea = "";
	String constructionId = "";
	EIfcspace fromSpace = null;
	EIfcspace nextSpace = null;
	Boolean[] isResultOk = new Boolean[] { true };
	Boolean[] isOuterWall = new Boolean[] { false };
	int idxBoundary = 0;
	/**
	 * Running counter shared by constructions, interfaces and embedded objects;
	 * oldStyleConstruction resets it before numbering.
	 */
	int id = 1;
	/**
	 * Each entry records one written interface: name is the element's global id, value is
	 * "spaceA__spaceB" or "space__External"; existsInterfaceReverse checks it in either order.
	 */
	ArrayList<PropertyData> usedConstructions = new ArrayList<PropertyData>();
	ArrayList<String> filterIfcIds = null;
	Set<String> constructionReferencesInNandrad = new HashSet<>();
	
	/**
	 * Leaves xml, data, units and container null, so this instance only offers an empty
	 * ConstructionInstances element.
	 */
	private ConstructionElementBuilder() throws ParserConfigurationException {

		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		doc = ibkBuilder.newDocument();
		constructionInstances = doc.createElement(IbkEnumNandrad.IbkNandradConstructionInstances.getToken());
	}
	
	/**
	 * createConstructionInstance only steps through the boundaries, so this instance also ends
	 * with an empty ConstructionInstances element.
	 */
	private ConstructionElementBuilder(Set<EIfcrelspaceboundary> boundaries, Set<EIfcspace> spaces) throws ParserConfigurationException {

		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		doc = ibkBuilder.newDocument();
		constructionInstances = doc.createElement(IbkEnumNandrad.IbkNandradConstructionInstances.getToken());
		createConstructionInstance(boundaries, spaces);
	}

	/**
	 * The oldstyle string is never read; it only selects this constructor over the two-set one.
	 */
	public ConstructionElementBuilder(Set<EIfcrelspaceboundary> boundaries, Set<EIfcspace> spaces, String oldstyle) throws ParserConfigurationException {

		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		doc = ibkBuilder.newDocument();
		constructionInstances = doc.createElement(IbkEnumNandrad.IbkNandradConstructionInstances.getToken());
		try {
   			SpaceSelectionList list = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
			// The spaces argument is replaced by the interpreted spaces of the selection list
			// before it is passed on.
			spaces = new HashSet<EIfcspace>(list.getInterpretedSpaces());
			xml = new NandradXml(units);
       		units = new IfcUnit(IfcModel.getIfcDataModel());
       		data = new IfcData(units);
        	container = ConstructionIdentifier.getInstance();
       		// selectedSpaceIds must be filled before oldStyleConstruction, which filters every
       		// boundary by it; if the lookup fails the set stays empty and no boundary passes.
       		try {
				list = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
				selectedSpaceIds.addAll(list.getInterpretedSpaceList());
			} catch (StoreySortException e) {
				e.printStackTrace();
			}	
			
			oldStyleConstruction(boundaries, spaces);
       		
		} catch (SdaiException | StoreySortException e1) {
			log.error(e1.getMessage());
		}
	}
	
	/**
	 * The first call creates the instance; later calls return it unchanged.
	 */
	public static ConstructionElementBuilder getInstance() throws ParserConfigurationException {
		if (builder == null) {
			builder = new ConstructionElementBuilder();
		}
		return builder;
	}

	public static ConstructionElementBuilder getInstance(Set<EIfcrelspaceboundary> boundaries, Set<EIfcspace> spaces) throws ParserConfigurationException {
		if (builderBIM == null) {
			builderBIM = new ConstructionElementBuilder(boundaries, spaces);
		}
		return builderBIM;
	}
	
	/**
	 * If builderBIM already exists, the given boundaries and spaces are ignored and no conversion
	 * runs again.
	 */
	public static ConstructionElementBuilder getInstance(Set<EIfcrelspaceboundary> boundaries, Set<EIfcspace> spaces, String oldStyle) throws ParserConfigurationException {
		if (builderBIM == null) {
			builderBIM = new ConstructionElementBuilder(boundaries, spaces, oldStyle);
		}
		return builderBIM;
	}
	
	@Override
	void createConstructionInstance(Set<EIfcrelspaceboundary> boundaries, Set<EIfcspace> spaces) {
		for (Iterator<EIfcrelspaceboundary> iterator = boundaries.iterator(); iterator.hasNext();) {
			iterator.next();
		}
	}

	@Override
	void createConstructionParameters() {
	
	}


	@Override
	void createConstructionInterfaces() {
		
	}

	@Override
	void createConstructionEmbeddedObjects() {

	}
	
	Set<EIfcrelspaceboundary> mergeConstructions(Set<EIfcrelspaceboundary> boundaries) {
		Set<EIfcrelspaceboundary> container = new HashSet<>();
		for (Iterator<EIfcrelspaceboundary> iterator = boundaries.iterator(); iterator.hasNext();) {
			iterator.next();
			container.add(null);
		}
		return boundaries;
	}

	public Element getConstructionInstances() {
		return constructionInstances;
	}
	
	 /**
	  * Two passes: the first writes constructions, interfaces and windows through xml; the second
	  * adds the embedded areas to each construction and imports it into constructionInstances.
	  */
	 private void oldStyleConstruction(Set<EIfcrelspaceboundary> boundaries, Set<EIfcspace> spaces) throws SdaiException {
		 
	        ArrayList<PropertyData> propsWall = null;
	        boolean isNewWall = false;
	        String ifcId = "";
	        String foundConstructionTypeFile = "";
	        Set<String> ifcIds = new HashSet<String>();
	        String propNameArea = "";
	        String wallArea = "";
	        id = 0;
	        String constructionId = "";
	        EIfcspace fromSpace = null;
	        EIfcspace nextSpace = null;
	        Boolean[] isResultOk = new Boolean[] { true };
	        Boolean[] isOuterWall = new Boolean[] { false };
	        
	        try {
				// Numbering starts right after the count of selected spaces; for 5 selected spaces
				// the first construction gets id 6. If the selection list fails, counting starts
				// from 0.
				SpaceSelectionList selectionList = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
				HashSet<String> listOfSelectedSpaces = new HashSet<>();
				listOfSelectedSpaces.addAll(selectionList.getInterpretedSpaceList());
				id = listOfSelectedSpaces.size();
			} catch (StoreySortException e) {
				e.printStackTrace();
			}
			String constructionTypeId = "";
	        log.info("Size of boundary container: " + boundaries.size());
	        
	        for (EIfcrelspaceboundary boundary : boundaries) {
	     
	            EIfcelement wallOrSlab = boundary.getRelatedbuildingelement(null);
	            fromSpace = boundary.getRelatingspace(null);
	            // Boundaries whose relating space is not selected are skipped, but still counted
	            // in idxBoundary.
	            if (selectedSpaceIds.contains(fromSpace.getGlobalid(null))) {
	            
		            ifcId = wallOrSlab.getGlobalid(null);
		            // isResultOk is a one-element array so addInterfaces can clear it. It must be
		            // reset to true for each boundary because the probe call below only ever sets
		            // it to false.
		            isResultOk[0] = true;
		            
		            // Probe call: with testResult true, addInterfaces writes nothing and reports
		            // whether a new interface exists. That is a selected neighbour with no
		            // recorded pair, or an outside face with no recorded external entry.
		            addInterfaces(wallOrSlab, fromSpace, boundary, id, xml, data, isResultOk, isOuterWall);
		            // A rejected boundary, e.g. the second side of a wall already written from the
		            // neighbouring space, creates no construction and consumes no id.
		            if (isResultOk[0]) {
		                id++;
		                constructionId = Integer.toString(id);
		                isNewWall = !ifcIds.contains(ifcId);
		                ifcIds.add(ifcId);

		                // A new executor is created for every accepted boundary and reads the link
		                // model file given by IbkGlobalConstants.
		                owlQe = new OwlQueryExecutor("http://203.0.113.10/ontology/ifcOWL",
		                        "http://203.0.113.10/ontology/eeBim", IbkGlobalConstants.getPathLinkmodelFile(), "N3");

		                // A construction type is taken only when the ontology returns exactly one
		                // entry with a non-empty value; without such a match both stay empty.
		                constructionTypeId = foundConstructionTypeFile = "";
		                ArrayList<PropertyData> owlData = owlQe != null ? owlQe.getPropertyData(owlQe.findConstructionTemplate(ifcId)) : null;
		                if (owlData != null && owlData.size() == 1) {    
		            		if (!owlData.get(0).getStringValue().isEmpty() ) {
		            			foundConstructionTypeFile = owlData.get(0).getStringValue();
		            			String pathOfTemplate = container.getNandradConstructionIDOfSourceList(foundConstructionTypeFile);
		            			constructionTypeId = String.valueOf(container.getNandradConstructionID(pathOfTemplate));
		            		}
		                }

		                // Walls take their area from GrossSideArea; every other element kind, not
		                // only slabs, uses GrossArea.
		                if (wallOrSlab instanceof EIfcwall) {
		                    log.info("--- Construction: Wall ---");
		                    propNameArea = "GrossSideArea";
		                } else {
		                    log.info("--- Construction: Slab ---");
		                    propNameArea = "GrossArea";
		                }

		                propsWall = data.getProperties(IfcModel.getIfcDataModel(), wallOrSlab);
		                
		                // The boundary's own area, when available, overwrites the element's area
		                // property, so a wall split across several spaces gets the area of this
		                // face only.
		                if (!IbkIfcFilter.getBoundaryArea(boundary).isEmpty()) {
			                int idxPropArea = PropertyData.getProperty(propNameArea, propsWall, null);
			                if (idxPropArea > -1) {
			                		propsWall.get(idxPropArea).setNumberValuePlausible(IbkIfcFilter.getBoundaryArea(boundary));
			                }
		                }
		                wallArea = PropertyData.getPropertyValue(propNameArea, propsWall);
		                log.info("Wall area is: " + wallArea);
		                // If no area property exists, the boundary area is used and added under
		                // the name GrossSideArea, whatever the element kind.
		                if (wallArea.isEmpty()) {
		                	log.error("Wall area is empty: " + wallArea);
		                	wallArea = IbkIfcFilter.getBoundaryArea(boundary);
		                	PropertyData area = new PropertyData("GrossSideArea", "m2", wallArea);
		                	propsWall.add(area);
		                	log.error("Wall area is now: " + wallArea);
		                }
		                if (wallOrSlab.testName(null)) {
		                    propsWall.add(new PropertyData("", wallOrSlab.getName(null), PropertyData.DataType.XmlComment));
		                }
		                // constructionTypeId is empty when the ontology gave no single usable
		                // match.
		                propsWall.add(new PropertyData(NandradXsd.ElementConstructionTypeId.getToken(), constructionTypeId,
		                        PropertyData.DataType.XmlElement));
		                // A missing tilt or azimuth takes the wall defaults of PlausibilityDefaults
		                // (90 and 270 Deg), on a slab 0 Deg; a plausibility error is logged.
		                if (wallOrSlab instanceof EIfcwall) {
		                    if (PropertyData.getProperty("tilt", propsWall, null) < 0) {
		                        PropertyData tilt = new PropertyData("tilt", "Deg", PlausibilityDefaults.WallHasNoInclination.getDefaultValue());
		                        propsWall.add(tilt);
		                        log.error(PlausibilityDefaults.WallHasNoInclination.getMessage());
		                    }
		                    if (PropertyData.getProperty("azimuth", propsWall, null) < 0) {
		                        PropertyData azimuth = new PropertyData("azimuth", "Deg", PlausibilityDefaults.WallHasNoOrientation.getDefaultValue());
		                        propsWall.add(azimuth);
		                        log.error(PlausibilityDefaults.WallHasNoOrientation.getMessage());
		                    }
	
		                }
		                if (wallOrSlab instanceof EIfcslab) {
		                    if (PropertyData.getProperty("tilt", propsWall, null) < 0) {
		                        PropertyData tilt = new PropertyData("tilt", "Deg", "0");
		                        propsWall.add(tilt);
		                        log.error(PlausibilityDefaults.WallHasNoInclination.getMessage());
		                    }
		                    if (PropertyData.getProperty("azimuth", propsWall, null) < 0) {
		                        PropertyData azimuth = new PropertyData("azimuth", "Deg", "0");
		                        propsWall.add(azimuth);
		                        log.error(PlausibilityDefaults.WallHasNoOrientation.getMessage());
		                    }
	
		                }
		                
		                log.info("Number of properties in propsWall: " + propsWall.size());
		                for (PropertyData property: propsWall) {
		                	log.info("Property: " + property.getName()  + " " + property.getStringValue());
		                }
		                // Keep only the properties listed below, remove all others
		                for(Iterator<PropertyData> iterator = propsWall.iterator(); iterator.hasNext();) {
							PropertyData next = iterator.next();
							String name = next.getName();
			                // Removal goes through Iterator.remove because removing via the list
			                // inside this loop would throw ConcurrentModificationException.
			                switch (name) {
								case "GrossSideArea":
								case "GrossArea":
								case "Area":
								case "tilt":
								case "azimuth":
								case "ConstructionTypeID":
								case "isExternal":
									break;
								default:
									iterator.remove();
							}
						}
		                		                
		                // foundConstructionTypeFile and wallArea are passed separately from
		                // propsWall, so they reach the construction even if filtered out of the
		                // list.
		                xml.addConstruction(constructionId, propsWall, ifcId, foundConstructionTypeFile, wallArea);
		                // Reset before the write call, which sets it to true only when it writes
		                // an outside interface; the flag then tells addEmbeddedObjects whether the
		                // wall faces outside.
		                isOuterWall[0] = false;
		                // Write call with xmlId = constructionId: the neighbour or outside
		                // interface gets id+1 and the inside interface id+2. It returns the last
		                // neighbour written, or null.
		                nextSpace = addInterfaces(wallOrSlab, fromSpace, boundary, id, xml, data, null, isOuterWall);
		
		                // Skips past both interface ids; e.g. construction 6 uses interfaces 7 and
		                // 8, so id is 8 here and a window would get 9.
		                id += 2;
		                if (wallOrSlab instanceof EIfcwall) {
		                	// Reserves one more id when the wall still has no azimuth value after
		                	// the defaults above.
		                	if (PropertyData.getPropertyValue("azimuth", propsWall).isEmpty() ) {
		                		id++;
		                	}
		                    // addEmbeddedObjects returns the last id it used, so the next
		                    // construction continues after it.
		                    id = addEmbeddedObjects(xml, (EIfcwall) wallOrSlab, constructionId, id, fromSpace, nextSpace,
		                            getDouble(wallArea), isOuterWall[0]);
		                }
		                
		            }
	            }
	            idxBoundary++;
	        }
	        // Second pass over every ConstructionInstance that NandradXml produced, including any
	        // from earlier builds into the same xml object.
	        Element results = xml.getConstructionInstances();
	        NodeList constructionNodes = results.getElementsByTagName("ConstructionInstance");
	        for (int i = 0; i < constructionNodes.getLength(); i++) {
	        	//add embedded objects to the areas of walls
	        	double newArea = 0;
	        	Element currentConstruction = (Element) constructionNodes.item(i);
	        	NodeList embeddedObjectList = currentConstruction.getElementsByTagName("EmbeddedObject");
	        	if (embeddedObjectList.getLength() > 0) {
	        		for (int e = 0; e < embeddedObjectList.getLength(); e++) {
	    				Element embeddedObject = (Element) embeddedObjectList.item(e);
	    				// getElementsByTagName searches all descendants, so parameters nested
	    				// inside the embedded window element count too.
	    				NodeList ibkParameters = embeddedObject.getElementsByTagName("IBK:Parameter");
	    				for (int p = 0; p < ibkParameters.getLength(); p++) {
	    					Element currentParameter = (Element) ibkParameters.item(p);
	    					// Matches any parameter whose name contains "Area". Its text must
	    					// parse as a double, or Double.valueOf throws NumberFormatException
	    					// and ends the build.
	    					if (currentParameter.getAttribute("name").contains("Area")) {
	    						double areaOfEmbeddedObject = Double.valueOf(currentParameter.getTextContent());
	    						newArea += areaOfEmbeddedObject;
	    					}
	    				}
	        		}
	        		// put the new area to the values of the surrounding construction
	        		NodeList childenOfConstruction = currentConstruction.getChildNodes();
	        		log.info("Number of child nodes: " + childenOfConstruction.getLength());
	        		// Only direct child parameters named exactly "Area" are updated; e.g. a
	        		// construction Area of 10.0 with one 1.5 m2 window becomes 11.5.
	        		for (int y = 0; y < childenOfConstruction.getLength(); y++) {
	        			if (childenOfConstruction.item(y).getNodeType() == Node.ELEMENT_NODE) {
	            			Element currentNode = (Element) childenOfConstruction.item(y);
	            		    if (currentNode.getNodeName().equals("IBK:Parameter")) {
	            		    	if (currentNode.getAttribute("name").equals("Area")) {
			            		    double currentArea = Double.valueOf(currentNode.getTextContent());
			            		    log.info("Current area: " + currentArea);
			            		    log.info("Area of embedded objects: " + newArea);
			            		    newArea += currentArea;
		            		    	log.info("New area including embedded objects: " + newArea);

			            		    DecimalFormat df = new DecimalFormat("#.##");
			            		    df.format(newArea);
			            		    // The full double value is written, e.g. 1.2 * 1.5 gives
			            		    // 1.7999999999999998 rather than a rounded 1.8.
			            		    currentNode.setTextContent(String.valueOf(newArea));

	            		    	}
	            		    }
	        			}
	        		}
	        		
	        	}
	        	// A deep import copies the construction with all its children into doc.
	        	// Constructions without embedded objects are copied unchanged.
	        	constructionInstances.appendChild(doc.importNode(currentConstruction, true));
	        }
	    }
	    
	    /**
	     * Returns the last id used; on a failed window add it gives back the reserved id so it can
	     * be reused.
	     */
	    private int addEmbeddedObjects(NandradXml xml, EIfcwall wall, String constructionId, int startId,
	                                   EIfcspace fromSpace, EIfcspace neighbouringSpace, double wallArea, boolean isInterfaceOutside) throws SdaiException {
	        int id = startId;
	        double height = 0;
	        double width = 0;
	        double sumArea = 0;
	        String embedId = "";
	        String embedType = "";
	        ArrayList<PropertyData> propsEmbed = null;

	        // get embedded objects (openings with windows), only the first window is added
	        Set<EIfcelement> windowsSet = IfcModel.getIfcDataModel().getFillingElement(wall, EIfcwindow.class);
	        // Only filling elements of type window are fetched, so doors in the wall's openings
	        // are never added here.
	        EIfcwindow[] windows = windowsSet.toArray(new EIfcwindow[windowsSet.size()]);
	        for (EIfcwindow wi : windows) {
	            log.info("--- Window ---");
	            propsEmbed = data.getProperties(IfcModel.getIfcDataModel(), wi);
	            embedId = wi.getGlobalid(null);

	            // Dimensions stay 0 when the window has no overall height or width, which sends
	            // addEmbeddedObject to its fallback area.
	            if (wi.testOverallheight(null)) {
	                height = wi.getOverallheight(wi);
	            }
	            if (wi.testOverallwidth(null)) {
	                width = wi.getOverallwidth(wi);
	            }
	            embedType = ObjectTypes.Window.getToken();
	            for (Iterator<PropertyData> iterator = propsEmbed.iterator(); iterator.hasNext();) {
					PropertyData currentProperty = iterator.next();
					log.info("Window property: " + currentProperty.getName()  + " " + currentProperty.getStringValue());					
				}
	            // The window's id is reserved before the add and released again if NandradXml
	            // rejects it.
	            id++;
	            if (!addEmbeddedObject(xml, constructionId, id, height, width, embedId, embedType, propsEmbed, wallArea,
	                    sumArea)) {
	                id--;
	                return id;
	            }
	            String strArea = PropertyData.getPropertyValue("IBK:Parameter", propsEmbed);
	            if (!strArea.isEmpty()) {
	                sumArea += Double.parseDouble(strArea);
	            }
	            // The loop always returns on its first pass, so at most one window per wall is
	            // written and sumArea stays 0 for that call.
	            return id;
	        }
	        return id;
	    }
	    
	    /**
	     * Builds the property list for one embedded object and hands it to NandradXml; returns
	     * false when that add is rejected.
	     */
	    private boolean addEmbeddedObject(NandradXml xml, String constructionId, int xmlId, double height, double width,
                String embedId, String embedType, ArrayList<PropertyData> props, double wallArea, double sumAreaEmbed) throws SdaiException {
    	
		    boolean hasWindowTemplate = false;
		    // Values above 100 are taken as millimetres; e.g. 1200 by 1500 becomes 1.2 by 1.5,
		    // giving an area of 1.8 m2.
		    if (height > 100) height = height / 1000;
		    if (width > 100) width = width / 1000;
		    
    		double area = width * height;
		    // A zero product, from a missing dimension, falls back to the area from IbkIfcFilter
		    // for this element id.
		    if (area == 0) {
		        area = IbkIfcFilter.get2ndLevelAreaForElement(embedId);
		    }
		    // If no area can be found at all, 1 m2 is used so the object keeps a non-zero size,
		    // and a plausibility error is logged.
		    if (area == 0) {
		        area = 1;
		        log.error(PlausibilityDefaults.WindowOrDoorAreaIsNull.getMessage(embedType));
		    }
		    props.add(new PropertyData("", embedType, PropertyData.DataType.XmlComment));
		    // Parent index -1 places the Area parameter directly under the embedded object. This
		    // is the parameter the second pass of oldStyleConstruction adds to the construction
		    // area.
		    addChildNodeParameter(props, -1, "Area", "m2", String.valueOf(area));
		    if (embedType.equals(ObjectTypes.Window.getToken())) {
		        if (hasWindowTemplate) {
		            // The window element takes the next list index; its type attribute and the
		            // four window parameters name that index as their parent.
		            int idxParent = props.size();
		            props.add(new PropertyData(NandradXsd.ElementEmbeddedWindow.getToken(),
		                    "", PropertyData.DataType.XmlElement, idxParent, -1));
		            props.add(new PropertyData(NandradXsd.ElementEmbeddedWindowAttrType.getToken(),
		                    NandradXsd.ElementEmbeddedWindowAttrTypeValue.getToken(), PropertyData.DataType.XmlAttribute, props.size(), idxParent));
	
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr1_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttrUnitEmpty.getToken(), NandradXsd.ElementWindowParamAttr1_Value.getToken());
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr2_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttr2_Unit.getToken(), NandradXsd.ElementWindowParamAttr2_Value.getToken());
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr3_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttrUnitEmpty.getToken(), NandradXsd.ElementWindowParamAttr3_Value.getToken());
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr4_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttrUnitEmpty.getToken(), NandradXsd.ElementWindowParamAttr4_Value.getToken());
	
		        } else {
		            int idxParent = props.size();
		            props.add(new PropertyData(NandradXsd.ElementEmbeddedWindow.getToken(),
		                    "", PropertyData.DataType.XmlElement, idxParent, -1));

		            props.add(new PropertyData(NandradXsd.ElementEmbeddedWindowAttrType.getToken(),
		                    NandradXsd.ElementEmbeddedWindowAttrTypeValue.getToken(), PropertyData.DataType.XmlAttribute, props.size(), idxParent));

		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr1_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttrUnitEmpty.getToken(), NandradXsd.ElementWindowParamAttr1_Value.getToken());
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr2_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttr2_Unit.getToken(), NandradXsd.ElementWindowParamAttr2_Value.getToken());
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr3_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttrUnitEmpty.getToken(), NandradXsd.ElementWindowParamAttr3_Value.getToken());
		            addChildNodeParameter(props, idxParent, NandradXsd.ElementWindowParamAttr4_Name.getToken(),
		                    NandradXsd.ElementWindowParamAttrUnitEmpty.getToken(), NandradXsd.ElementWindowParamAttr4_Value.getToken());
		        }
		    }
		    // The id is passed as text and the type selects the embedded object kind in the XML.
		    return xml.addEmbeddedObject(constructionId, Integer.toString(xmlId), props, embedType);
	}
    
    /**
     * Two modes. With testResult true it is a probe: it writes nothing and reports via testResult
     * and the return value. With testResult null it writes the interfaces for construction xmlId.
     * isOuterWall is set to true only when an outside interface is written.
     */
    private EIfcspace addInterfaces(EIfcobject wallOrSlab, EIfcspace fromSpace,
            EIfcrelspaceboundary boundary, Integer xmlId, NandradXml xml, IfcData data,
            Boolean[] testResult, Boolean[] isOuterWall) throws SdaiException {
			EIfcspace returnNeighbour = null;
			int interfaceId = 1;
			String zoneNumber = "";
			String ifcId = wallOrSlab.getGlobalid(null);
			// Neighbours are the spaces on the other side of the element; an empty result means
			// the element faces outside.
			EIfcspace[] toSpaces = IbkIfcFilter.getNeighbouringSpaces(wallOrSlab, fromSpace, boundary, -1);
			
			ArrayList<PropertyData> propsInterface = new ArrayList<PropertyData>();
			try {
			    for (EIfcspace space : toSpaces) {
			    	if (selectedSpaceIds.contains(space.getGlobalid(null))) {
	                    // A neighbour already paired with fromSpace for this element, in either
	                    // order, is skipped, so a shared wall is written from only one of its
	                    // spaces.
	                    if (!existsInterfaceReverse(ifcId, space.getGlobalid(null), fromSpace.getGlobalid(null))) {
	                        // In probe mode the first fresh neighbour ends the search at once and
	                        // leaves testResult true.
	                        if (testResult != null && testResult[0] == true) {
	                            return space;
	                        }
	                        propsInterface.clear();
	                       
	                        propsInterface = data.getProperties(IfcModel.getIfcDataModel(), space);
	                        // The zone label in the XML comment is the space's number, or its name
	                        // when the number is empty.
	                        zoneNumber = PropertyData.getPropertyValue("number", propsInterface);
	                        if (zoneNumber.isEmpty()) {
	                        	zoneNumber = PropertyData.getPropertyValue("name", propsInterface);
	                        }
	                        ZoneIdentifier zoneIDs = ZoneIdentifier.getInstance();
	                        propsInterface.clear();
	                        propsInterface.add(new PropertyData(NandradXsd.ElementInterfaceAttrLocation.getToken(), NandradXsd.ElementInterfaceAttrLocationValueA.getToken(), PropertyData.DataType.XmlAttribute));
	                        
	                        // Side A points to the neighbour's NANDRAD zone id, looked up by its
	                        // global id.
	                        propsInterface.add(new PropertyData(NandradXsd.ElementZoneId.getToken(), Integer.toString(zoneIDs.getNandradZoneID(space.getGlobalid(null))), PropertyData.DataType.XmlElement));
	                        propsInterface.add(new PropertyData("", zoneNumber, PropertyData.DataType.XmlComment));
	                            addInterfaceDefaults(propsInterface, false);
	                            // Every neighbour interface gets id xmlId+1 under construction
	                            // xmlId.
	                            xml.addInterface(Integer.toString(xmlId), Integer.toString(xmlId + 1), propsInterface);
	                            // Recorded as "neighbour__fromSpace" so a later boundary from the
	                            // neighbour's side is rejected by existsInterfaceReverse.
	                            usedConstructions.add(new PropertyData(ifcId,
	                                    space.getGlobalid(null) + "__" + fromSpace.getGlobalid(null), PropertyData.DataType.Property));
	                            returnNeighbour = space;
	                            interfaceId++;
	                    }
	               }
		       
			    }
			    // Neighbours exist but none was selected and fresh: the probe fails, and in write
			    // mode no inside interface is written either.
			    if (interfaceId == 1 && toSpaces.length > 0) {
			        //no valid space found
			        if (testResult != null && testResult[0] == true) {
			            testResult[0] = false;
			        }
			        return null;
			    } else {
			        //Verknüpfung nach außen
			    	if (toSpaces.length < 1) {
		            // An element with no neighbours faces outside. It gets one external interface
		            // per space, recorded as "space__External".
		            if (!existsInterfaceReverse(ifcId, fromSpace.getGlobalid(null), "External")) {
                        //possible valid space found
                        if (testResult != null && testResult[0] == true) {
                            // In probe mode a fresh outside face is a valid result; it returns
                            // null with testResult still true.
                            return null;
                        }
                        // Set only here, so the caller knows the construction is an outer wall.
                        isOuterWall[0] = true;
                        propsInterface.add(new PropertyData(NandradXsd.ElementInterfaceAttrLocation.getToken(),
                                NandradXsd.ElementInterfaceAttrLocationValueA.getToken(), PropertyData.DataType.XmlAttribute));
		            	propsInterface.add(new PropertyData(NandradXsd.ElementZoneId.getToken(), NandradXsd.ElementZoneIdValueOutside.getToken(), PropertyData.DataType.XmlElement));
		            	propsInterface.add(new PropertyData("", NandradXsd.ElementInterfaceCommentOutside.getToken(), PropertyData.DataType.XmlComment));
		                addInterfaceDefaults(propsInterface, true);
		                xml.addInterface(Integer.toString(xmlId), Integer.toString((xmlId + 1)), propsInterface);
		                usedConstructions.add(new PropertyData(ifcId,
		                        fromSpace.getGlobalid(null) + "__" + "External", PropertyData.DataType.Property));
		                interfaceId++;
		            }
		        }

		        // Probe mode only reaches this point when the outside face is already recorded, so
		        // the boundary is rejected.
		        if (testResult != null && testResult[0] == true) {
		            testResult[0] = false;
		            return null;
		        }
		        //Verknüpfung nach innen
		        propsInterface.clear();
		        
		        propsInterface = data.getProperties(IfcModel.getIfcDataModel(), fromSpace);
		        zoneNumber = PropertyData.getPropertyValue("number", propsInterface);
		        if (zoneNumber.isEmpty()) {
		            zoneNumber = PropertyData.getPropertyValue("name", propsInterface);
		        }
		        ZoneIdentifier zoneIDs = ZoneIdentifier.getInstance();
		        propsInterface.clear();
		        // Side B always points back to fromSpace, with interface id xmlId+2. This is
		        // written even when no outside interface was added because the external entry
		        // already existed.
		        propsInterface.add(new PropertyData(NandradXsd.ElementInterfaceAttrLocation.getToken(), NandradXsd.ElementInterfaceAttrLocationValueB.getToken(), PropertyData.DataType.XmlAttribute));
		        propsInterface.add(new PropertyData(NandradXsd.ElementZoneId.getToken(), Integer.toString(zoneIDs.getNandradZoneID(fromSpace.getGlobalid(null))), PropertyData.DataType.XmlElement));
		        propsInterface.add(new PropertyData("", zoneNumber, PropertyData.DataType.XmlComment));
		        addInterfaceDefaults(propsInterface, false);
		        xml.addInterface(Integer.toString(xmlId), Integer.toString(xmlId + 2), propsInterface);
			    }
			} catch (SdaiException e) {
			    // An SDAI failure is logged and the neighbour found so far is still returned;
			    // interfaces already written stay in the XML.
			    log.error(getClass().getName() + "::addInterfaces", e);
			}
			return returnNeighbour;
	}

    /**
     * Appends a heat-conduction element under the root with a type attribute and one heat transfer
     * coefficient parameter. The outside and inside coefficients differ. E.g. starting with 3
     * entries: element at 3, attribute at 4 with parent 3, and the parameter's parent is 5 - 2 =
     * 3.
     */
    private void addInterfaceDefaults(ArrayList<PropertyData> props, boolean isOutsideDefault) {
        String valueHtc = isOutsideDefault ? NandradXsd.ElementHeatConductionParamValueHtcOutside.getToken() : NandradXsd.ElementHeatConductionParamValueHtcInside.getToken();
        props.add(new PropertyData(NandradXsd.ElementHeatConduction.getToken(),
                "", PropertyData.DataType.XmlElement, props.size(), -1));
        props.add(new PropertyData(NandradXsd.ElementHeatConductionAttrType.getToken(),
                NandradXsd.ElementHeatConductionAttrTypeValue.getToken(), PropertyData.DataType.XmlAttribute, props.size(), props.size() - 1));

        addChildNodeParameter(props, props.size() - 2, NandradXsd.ElementHeatConductionParamAttrNameValueHTC.getToken(),
                NandradXsd.ElementHeatConductionParamAttrUnitValueHTC.getToken(), valueHtc);
    }

    /**
     * Each entry is created with props.size() as its own index, i.e. the index it takes once
     * added, plus a parent index. E.g. from size 7: Parameter element at 7 under idxParent, name
     * attribute at 8 and unit attribute at 9, both under 7.
     */
    private void addChildNodeParameter(ArrayList<PropertyData> props, int idxParent, String name, String unit, String value) {
        props.add(new PropertyData(NandradXsd.ElementParameter.getToken(), value,
                PropertyData.DataType.XmlElement, props.size(), idxParent));
        props.add(new PropertyData(NandradXsd.ElementParameterAttrName.getToken(), name,
                PropertyData.DataType.XmlAttribute, props.size(), props.size() - 1));
        props.add(new PropertyData(NandradXsd.ElementParameterAttrUnit.getToken(), unit,
                PropertyData.DataType.XmlAttribute, props.size(), props.size() - 2));
    }

    /**
     * Appends the global id as a plain property and prints the new entry.
     */
    private void addIfcGlobalIdParameter(String ifcId, ArrayList<PropertyData> props) {

        props.add(new PropertyData("ifcId", ifcId, PropertyData.DataType.Property));
        props.get(props.size() - 1).printOut();
    }
    
    /**
     * Checks both orders of the pair; e.g. with (W, "S2__S1") recorded, the query (W, S1, S2)
     * builds "S2__S1" as its second form and returns true.
     */
    private boolean existsInterfaceReverse(String wallId, String zoneId, String zoneId2) {
        boolean exist = false;
        String zoneIds1 = zoneId + "__" + zoneId2;
        String zoneIds2 = zoneId2 + "__" + zoneId;
        for (PropertyData p : usedConstructions) {
            if (p.getName().equals(wallId)) {
                if (p.getStringValue().equals(zoneIds1) || p.getStringValue().equals(zoneIds2)) {
                    exist = true;
                    break;
                }
            }
        }
        return exist;
    }

    /**
     * True as soon as any interface of any zone pair was recorded for the element.
     */
    private boolean existsWallReverse(String wallId) {
        boolean exist = false;
        for (PropertyData p : usedConstructions) {
            if (p.getName().equals(wallId)) {
                exist = true;
                break;
            }
        }
        return exist;
    }
    
    /**
     * Null, blank or unparseable input yields 0, so a missing wall area reaches addEmbeddedObjects
     * as 0.
     */
    private double getDouble(String value) {

        if (value != null && !value.trim().isEmpty()) {
            try {
                return Double.parseDouble(value);
            } catch (Exception ex) {
                return 0;
            }
        }
        return 0;
    }
}
