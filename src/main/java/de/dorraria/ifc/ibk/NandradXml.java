package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IfcUnit;
import de.dorraria.ifc.types.ParameterDataXml;
import de.dorraria.ifc.types.PropertyData;
import de.dorraria.ifc.types.PropertyData.DataType;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handles the generation of the Nandrad XML structure.
 * 
 */
public class NandradXml {
    /** Represents the whole XML structure */
    private Document xmldoc = null;
    private IfcUnit units = null;
    /** Locale used when converting parameter values */
    private Locale localization = new Locale("de", "DE");

    /** Holds information about the parameters allowed for each Construction or EmbeddedObject */
    private HashMap<String, ArrayList<ParameterDataXml>> paramsPerObjType =
            new HashMap<>();


    private static final Logger logger = Logger.getLogger(NandradXml.class.getName());


    public NandradXml(IfcUnit units) throws ParserConfigurationException {
        this.units = units;
        // The document exists from construction on. Calling createXml again replaces it and drops
        // every node added so far.
        createXml();
    }

    /** Constructs the XMl structure. */
    public void createXml() throws ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        DOMImplementation impl = builder.getDOMImplementation();

        // The root element carries this namespace, but elements added later come from
        // createElement and have none. All lookups here match on plain tag names.
        this.xmldoc = impl.createDocument("http://www.bauklimatik-dresden.de", "NandradProject", null);
    }

    /** Saves the XML to a file. */
    public boolean writeXml(String fileName) {
          return NandradXml.writeXml(fileName, this.xmldoc);
    }

    /** Saves the XML to a file. */
    public static boolean writeXml(String fileName, Document xmldoc) {
        // write to xml file
        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            DOMSource domSource = new DOMSource(xmldoc);
            StreamResult streamResult = new StreamResult(fos);

            TransformerFactory tf = TransformerFactory.newInstance();
            // Two indentation settings are given: indent-number on the factory and the Xalan
            // indent-amount output property. Which one takes effect depends on the
            // TransformerFactory implementation in use.
            tf.setAttribute("indent-number", new Integer(2));
            Transformer serializer = tf.newTransformer();
            serializer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
            serializer.setOutputProperty(OutputKeys.INDENT, "yes");
            serializer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "5");
            serializer.transform(domSource, streamResult);
        } catch (IOException e) {
            logger.error(NandradXml.class.getName() + "::writeXml", e);
            return false;
        } catch (TransformerConfigurationException e) {
            logger.error(NandradXml.class.getName() + "::writeXml", e);
            return false;
        } catch (TransformerException e) {
            logger.error(NandradXml.class.getName() + "::writeXml", e);
            return false;
        }
        return true;
    }

    /**
     * Adds a Construction XML node.
     * 
     * @param constructionId Identifying name for the construction.
     * @param data The properties of the Construction Node.
     * @param ifcGuid The GUID of the corresponding IfcWall
     * @param foundConstructionTypeFile The name of the file containing the look up table for the used construction
     * @return True, if the node has been added and filed successfully.
     */
    public boolean addConstruction(String constructionId, ArrayList<PropertyData> data, 
    		String ifcGuid, String foundConstructionTypeFile, String wallArea) {

        // A one-entry map lets the single construction go through the same loop as
        // addConstructions.
        Map<String, ArrayList<PropertyData>> conData =
                new HashMap<String, ArrayList<PropertyData>>();

        conData.put(constructionId, data);
        return addConstructions(conData, ifcGuid, foundConstructionTypeFile);
    }

    /**
     * Adds Construction XML nodes.
     * 
     * @return True, if the node has been added and filed successfully.
     * @param ifcGuid The GUID of the corresponding IfcWall
     * @param foundConstructionTypeFile The name of the file containing the look up table for the used construction
     */
    private boolean addConstructions(Map<String, ArrayList<PropertyData>> data, 
    		String ifcGuid, String foundConstructionTypeFile) {
        boolean addedNode = false;

        try {
            // Root node
            Node eConstructions = findOrAppendTagNode(NandradXsd.ElementConstructionInstances.getToken());

            Element eNode = null;
            String conId = "";
            ArrayList<PropertyData> props = null;
            // Each entry becomes one construction instance under the shared group, and every entry
            // gets the same GUID and template file.
            for (Map.Entry<String, ArrayList<PropertyData>> con : data.entrySet()) {
                conId = con.getKey();
                props = con.getValue();
                // This is set before the element is built. An exception after the first entry has
                // started therefore still returns true from the catch below, while the
                // embedded-object and interface paths return false on any exception.
                addedNode = true;
                eNode = xmldoc.createElement(NandradXsd.ElementConstructionInstance.getToken());
                eNode.setAttribute(NandradXsd.AttributeId.getToken(), conId);
                eNode.setAttribute(NandradXsd.ElementConstructionParamAttrGuid.getToken(), ifcGuid);
				eNode.setAttribute(NandradXsd.ElementConstructionParamAttrTemplate.getToken(), 
						foundConstructionTypeFile);
                // This is fixed text only. The GUID itself is stored in the attribute set above.
                eNode.appendChild(xmldoc.createComment("IfcID of Wall: "));
                // Parameters are appended before the XmlElement children, so they precede them in
                // the output.
                addParametersConstruction(eNode, props);
                addNodes(eNode, props, null);
                eConstructions.appendChild(eNode);
            }
        } catch (Exception e) {
            logger.error(NandradXml.class.getName() + "::addConstructions", e);
            return addedNode;
        }

        return addedNode;
    }

    /**
     * Adds a EmbeddedObject XML node.
     * 
     * @param embeddedObjId Identifying name for the EmbeddedObject.
     * @param data The properties of the EmbeddedObject Node.
     * @return True, if the node has been added and filed successfully.
     */
    public boolean addEmbeddedObject(String constructionId, String embeddedObjId, 
    		ArrayList<PropertyData> data, String objectType) {

        Map<String, ArrayList<PropertyData>> conData =
                new HashMap<String, ArrayList<PropertyData>>();

        conData.put(embeddedObjId, data);
        // Yields null for an object type with no entry in paramsPerObjType.
        ArrayList<ParameterDataXml> useParams = paramsPerObjType.get(objectType);
        return addConstructionDataEmbeddedObject(constructionId,
        		NandradXsd.ElementEmbeddedObjects.getToken(), 
        		NandradXsd.ElementEmbeddedObject.getToken(), conData, useParams);
    }

    /**
     * Adds an interface XML node.
     * 
     * @param interfaceId Identifying name for the interface.
     * @param data The properties of the interface node.
     * @return True, if the node has been added and filed successfully.
     */
    public boolean addInterface(String constructionId, String interfaceId, ArrayList<PropertyData> data) {
        Map<String, ArrayList<PropertyData>> conData =
                new HashMap<String, ArrayList<PropertyData>>();

        conData.put(interfaceId, data);
        return addConstructionDataInterface(constructionId,
        		NandradXsd.ElementInterfaces.getToken(), 
        		NandradXsd.ElementInterface.getToken(), conData, null);
    }

    /**
     * Adds nodes below the group node of the construction with the given id and copies the data
     * into them. The group node is created if it does not exist yet.
     * 
     * @param constructionId The id of the construction the nodes are added to.
     * @param nodeGroupName Name of the group node where the data nodes are inserted below.
     * @param nodeName Name of the new nodes.
     * @param data A list of data to copy into the new nodes.
     * @return True, if the nodes have been added and filed successfully.
     */
    private boolean addConstructionDataEmbeddedObject(String constructionId, String nodeGroupName, 
    		String nodeName, Map<String, ArrayList<PropertyData>> data, 
    		ArrayList<ParameterDataXml> params) {
        // A null or empty construction id returns false before the document is touched.
        if (constructionId == null || constructionId.isEmpty()) {
            return false;
        }

        boolean addedNode = false;
        try {
            Node eConstructions = null;
            NodeList nodeConInstance = xmldoc.getElementsByTagName(
            		NandradXsd.ElementConstructionInstances.getToken());
            if (nodeConInstance != null) {
                eConstructions = nodeConInstance.item(0);
            }

            // Only the first ConstructionInstances element in document order is used, and it must
            // already have children. A missing or empty group makes the call return false without
            // creating anything.
            if (nodeConInstance == null || eConstructions == null || !eConstructions.hasChildNodes()) {
                return false;
            }

            // search correct construction
            Node nodeConstruction = findNode("//"
            		+ NandradXsd.ElementConstructionInstances.getToken() 
            		+ "/"
            		+ NandradXsd.ElementConstructionInstance.getToken() 
            		+ "[@" + NandradXsd.AttributeId.getToken() + "=" + xpathLiteral(constructionId) + "]");

            if (nodeConstruction == null) {
                return false;
            }

            Node nodeEmbeddedObj = null;
            // check if embedded objects group exists
            if (nodeConstruction.hasChildNodes()) {
                nodeEmbeddedObj = findNode("//"
                		+ NandradXsd.ElementConstructionInstances.getToken() 
                		+ "/"
                		+ NandradXsd.ElementConstructionInstance.getToken() 
                		+ "[@" + NandradXsd.AttributeId.getToken() 
                		+ "=" + xpathLiteral(constructionId) + "]" + "/" + nodeGroupName);
            }

            // if not create it
            if (nodeEmbeddedObj == null) {
                nodeEmbeddedObj = xmldoc.createElement(nodeGroupName);
                nodeConstruction.appendChild(nodeEmbeddedObj);
            }

            Element newElement = (Element)nodeEmbeddedObj;
            String id = "";
            ArrayList<PropertyData> props = null;
            // Public callers pass a one-entry map. With more entries, HashMap order would decide
            // the order of the new elements.
            for (Map.Entry<String, ArrayList<PropertyData>> d : data.entrySet()) {
                id = d.getKey();
                props = d.getValue();
                // This is set before the element is built, but the catch below returns false on
                // any exception regardless.
                addedNode = true;
                newElement = xmldoc.createElement(nodeName);
                newElement.setAttribute(NandradXsd.AttributeId.getToken(), id);
                // Comments are appended first so they appear above the child elements. Attributes
                // follow, then the nested elements.
                addComment(newElement, props);
                addAttributes(newElement, props, null);
                addNodes(newElement, props, null);
                nodeEmbeddedObj.appendChild(newElement);
            }
        } catch (Exception e) {
            logger.error(NandradXml.class.getName() + "::addConstructionData", e);
            return false;
        }

        return addedNode;
    }

    /**
     * Adds nodes below the group node of the construction with the given id and copies the data
     * into them. The group node is created if it does not exist yet.
     * 
     * @param constructionId The id of the construction the nodes are added to.
     * @param nodeGroupName Name of the group node where the data nodes are inserted below.
     * @param nodeName Name of the new nodes.
     * @param data A list of data to copy into the new nodes.
     * @return True, if the nodes have been added and filed successfully.
     */
    private boolean addConstructionDataInterface(String constructionId, String nodeGroupName, 
    		String nodeName, Map<String, ArrayList<PropertyData>> data, 
    		ArrayList<ParameterDataXml> params) {
        if (constructionId == null || constructionId.isEmpty()) {
            return false;
        }

        boolean addedNode = false;
        try {
            Node eConstructions = null;
            NodeList nodeConInstance = xmldoc.getElementsByTagName(
            		NandradXsd.ElementConstructionInstances.getToken());
            if (nodeConInstance != null) {
                eConstructions = nodeConInstance.item(0);
            }

            if (nodeConInstance == null || eConstructions == null || !eConstructions.hasChildNodes()) {
                return false;
            }

            // search correct construction
            Node nodeConstruction = findNode("//"
            		+ NandradXsd.ElementConstructionInstances.getToken() 
            		+ "/"
            		+ NandradXsd.ElementConstructionInstance.getToken() 
            		+ "[@" + NandradXsd.AttributeId.getToken() 
            		+ "=" + xpathLiteral(constructionId) + "]");

            if (nodeConstruction == null) {
                return false;
            }

            Node nodeInterfaces = null;
            // check if interfaces group exists
            if (nodeConstruction.hasChildNodes()) {
                nodeInterfaces = findNode(
                		"//" + NandradXsd.ElementConstructionInstances.getToken() 
                		+ "/"
                		+ NandradXsd.ElementConstructionInstance.getToken() 
                		+ "[@" + NandradXsd.AttributeId.getToken() 
                		+ "=" + xpathLiteral(constructionId) + "]" + "/" + nodeGroupName);
            }

            // if not create it
            if (nodeInterfaces == null) {
                nodeInterfaces = xmldoc.createElement(nodeGroupName);
                nodeConstruction.appendChild(nodeInterfaces);
            }

            Element newElement = (Element)nodeInterfaces;
            String id = "";
            ArrayList<PropertyData> properties = null;
            for (Map.Entry<String, ArrayList<PropertyData>> d : data.entrySet()) {
                id = d.getKey();
                properties = d.getValue();
                addedNode = true;
                newElement = xmldoc.createElement(nodeName);
                newElement.setAttribute(NandradXsd.AttributeId.getToken(), id);
                // Comments are appended first so they appear above the child elements. Attributes
                // follow, then the nested elements.
                addComment(newElement, properties);
                addAttributes(newElement, properties, null);
                addNodes(newElement, properties, null);
                nodeInterfaces.appendChild(newElement);
            }
        } catch (Exception e) {
            logger.error(NandradXml.class.getName() + "::addConstructionData", e);
            return false;
        }

        return addedNode;
    }

    /**
     * Quotes a value as an XPath string literal.
     * 
     * @param value The value to quote.
     * @return The XPath literal for the value.
     */
    private static String xpathLiteral(String value) {
        // String.valueOf turns null into the text null, so a null id is searched for as that word
        // instead of failing.
        String text = String.valueOf(value);
        // A value without apostrophes is wrapped in apostrophes. The double-quote form and concat
        // are used only when it contains one.
        if (!text.contains("'")) {
            return "'" + text + "'";
        }
        if (!text.contains("\"")) {
            return "\"" + text + "\"";
        }
        // XPath 1.0 has no escape inside a literal, so when both quote kinds occur the value is
        // split at each apostrophe and the pieces are joined with concat. For example, a'b"c
        // becomes concat('a',"'",'b"c').
        return "concat('" + text.replace("'", "',\"'\",'") + "')";
    }

    /**
     * Find the node with the given name or appends it to the xml structure.
     * 
     * @param nodeName The name of the node to search .
     * @return Returns the found node or the newly appended one.
     */
    private Node findOrAppendTagNode(String nodeName) {
        Node nodeNew = null;

        // getElementsByTagName searches the whole document. A same-named element anywhere is
        // reused, not only a direct child of the root.
        NodeList nodes = xmldoc.getElementsByTagName(nodeName);
        if (nodes != null) {
            nodeNew = nodes.item(0);
        }

        if (nodes == null || nodeNew == null) {
            nodeNew = xmldoc.createElement(nodeName);
            // A group that is missing is always appended as a direct child of the root element.
            xmldoc.getDocumentElement().appendChild(nodeNew);
        }
        return nodeNew;
    }

    /** The same as NandradXml.findNode(String, doc)
     * @param xPath The xPath expression
	 * @return first node matching the xPath expression */
	public Node findNode(String xPath) {
		return findNode(xPath, xmldoc);
	}
	
    /**
     * Searches for the first node with the given xPath expression.
     * <p>
     * <b>Example searching for the first element with tag SimulationParameters</b><br>
     * <b>Project</b> <br>
     * - Project <br>
     * -- ProjectInfo <br>
     * -- SimulationParameters <br>
     * -- Location <br>
     * <p>
     * String xPathExpr = "//Project/SimulationParameters";
     * 
     * @param xPath
     *            The xPath expression
     * @param doc
     *            The document to search the node in
     * @return first node matching the xPath expression
     */
     public static Node findNode(String xPath, Document doc) {
    	NodeList nodes = findNodes(xPath, doc);
        // Returns null both when nothing matches and when the expression cannot be compiled or
        // evaluated, so callers cannot tell the two cases apart.
        if (nodes != null && nodes.getLength() >= 1) {
            return nodes.item(0);
        }

        return null;
    }

	    /**
	     * Search for all nodes with the given xPath expression.
	     * 
	     * @param xPath
	     *            The xPath expression.
	     * @param doc
	     *            The document to search the nodes in.
	     * @return Return all nodes conform to the xpath or null if the expression
	     *         can not be evaluated.
	     */
    private static NodeList findNodes(String xPath, Document doc) {
        // A new factory and XPath object are built on every call, so lookups share no state.
        XPathFactory xFactory = XPathFactory.newInstance();
        XPath xpath = xFactory.newXPath();
        try {
            XPathExpression expr = xpath.compile(xPath);
            // An expression that yields a string or number instead of a node set raises
            // XPathExpressionException, which ends in null.
            return (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            logger.error(NandradXml.class.getName() + "::findNodes", e);
        }
        return null;
    }

    /**
     * Adds parameters to a node depending on the parameter list the parameters are written.
     * Otherwise all parameters the object has are added (assuming every parameter is allowed for this node).
     * 
     * @param eParentNode The parent node to which the parameters should be added.
     * @param data The properties of the object where the data originated from.
     * @param params A list of allowed parameters.
     * @return True, if the parameters have been added and filed successfully.
     */
    private boolean addParameters(Element eParentNode, ArrayList<PropertyData> data, 
    		ArrayList<ParameterDataXml> params) {
    	
        // Add Parameters
        if (params == null || params.size() == 0) {
            // Without an allowed list, every property is written under its own name and unit, with
            // no value conversion.
            return addParameters(eParentNode, data);
        }

        int idxPropName = -1;
        boolean addedParameter = false;

        String value = "";
        // Only add the parameters the list says are allowed
        for (ParameterDataXml param : params) {
            // An index of -1 means the IFC name is not in data, so that parameter is skipped
            // without output.
            idxPropName = PropertyData.getProperty(param.nameIfc, data, null);
            if (idxPropName == -1) {
                continue;
            }

            // convert all elements that are at the property position into parameters
            Element eParam = xmldoc.createElement(NandradXsd.ElementParameter.getToken());
            eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(), param.nameXml);
            eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(), param.destUnit);
            value = data.get(idxPropName).getStringValue();
            // The raw string is converted by the parameter definition, using the locale held in
            // localization.
            value = param.getValue(value, this.localization);
            eParam.appendChild(xmldoc.createTextNode(value));
            eParentNode.appendChild(eParam);
            addedParameter = true;
        }

        return addedParameter;
    }
 
    /**
     * Adds parameters to a node. Only the necessary ones are kept: Orientation, Inclination, 
     * Area, GrossArea, GrossSideArea.
     * 
     * @param eParentNode The parent node to which the parameters should be added.
     * @param data The properties of the object where the data originated from.
     * @return Always true.
     */
    private boolean addParametersConstruction(Element eParentNode, ArrayList<PropertyData> data) {
        boolean addedParameter = false;

        boolean hasOrientation = false;
        boolean hasInclination = false;
        boolean hasArea = false;

        for (PropertyData property : data) {
            Element eParam = xmldoc.createElement(NandradXsd.ElementParameter.getToken());

			// Each category keeps the first matching property in data order. Area, GrossArea and
			// GrossSideArea share a single area slot, so whichever comes first wins and the others
			// are ignored. A property with a null name makes this string switch throw
			// NullPointerException, which the catch in addConstructions logs.
			switch (property.getName()) {
			case "tilt":
				if (!hasInclination) {
					eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(),
							NandradXsd.ElementConstructionParamAttrNameInclination.getToken());
					eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(),
							NandradXsd.ElementConstructionParamAttrUnitDeg.getToken());
					eParam.setNodeValue(property.getStringValue());
					eParam.appendChild(xmldoc.createTextNode(property.getStringValue()));
					eParentNode.appendChild(eParam);
					hasInclination = true;
				}
                break;
            case "azimuth":
				if (!hasOrientation) {
					eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(),
							NandradXsd.ElementLocationAttrOrientation.getToken());
					eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(),
							NandradXsd.ElementConstructionParamAttrUnitDeg.getToken());
					eParam.setNodeValue(property.getStringValue());
					eParam.appendChild(xmldoc.createTextNode(property.getStringValue()));
					eParentNode.appendChild(eParam);
					hasOrientation = true;
				}
                break;
            case "Area":
				if (!hasArea) {
					eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(),
							NandradXsd.ElementConstructionParamArea.getToken());
					eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(),
							NandradXsd.ElementConstructionParamAttrValueSquareMeter.getToken());
					eParam.setNodeValue(property.getStringValue());
					eParam.appendChild(xmldoc.createTextNode(property.getStringValue()));
					eParentNode.appendChild(eParam);
					hasArea = true;
				}
                break;
            case "GrossArea":
				if (!hasArea) {
					eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(),
							NandradXsd.ElementConstructionParamArea.getToken());
					eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(),
							NandradXsd.ElementConstructionParamAttrValueSquareMeter.getToken());
					eParam.setNodeValue(property.getStringValue());
					eParam.appendChild(xmldoc.createTextNode(property.getStringValue()));
					eParentNode.appendChild(eParam);
					hasArea = true;
				}
                break;
            case "GrossSideArea":
				if (!hasArea) {
					eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(),
							NandradXsd.ElementConstructionParamArea.getToken());
					eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(),
							NandradXsd.ElementConstructionParamAttrValueSquareMeter.getToken());
					eParam.setNodeValue(property.getStringValue());
					eParam.appendChild(xmldoc.createTextNode(property.getStringValue()));
					eParentNode.appendChild(eParam);
					hasArea = true;
				}
                break;
            default:
            	break;
            }
        }

        // Returns true even when data is empty or no property matched.
        addedParameter = true;
        return addedParameter;
    }

    /**
     * Adds parameters to a node.
     * 
     * @param eParentNode The parent node to which the parameters should be added.
     * @param data The properties of the object where the data originated from.
     * @return True, if the parameters have been added and filed successfully.
     */
    private boolean addParameters(Element eParentNode, ArrayList<PropertyData> data) {
        boolean addedParameter = false;
        for (PropertyData p : data) {

            Element eParam = xmldoc.createElement(NandradXsd.ElementParameter.getToken());

            eParam.setAttribute(NandradXsd.ElementParameterAttrName.getToken(), p.getName());

            eParam.setAttribute(NandradXsd.ElementParameterAttrUnit.getToken(), p.getUnit());
            eParam.appendChild(xmldoc.createTextNode(p.getStringValue()));
            System.out.println("addParameters(): " + p.getName());
            eParentNode.appendChild(eParam);
            addedParameter = true;
        }

        return addedParameter;
    }

    /**
     * Adds attributes to a node from property data list.
     * 
     * @param eParentNode The parent node to which the parameters should be added.
     * @param data The properties of the object where the data originated from.
     * @param parentProp The parent property of child properties.
     * @return True, if the parameters have been added and filed successfully.
     */
    private boolean addAttributes(Element eParentNode, ArrayList<PropertyData> data, 
    		PropertyData parentProp) {
        boolean addedParameter = false;

        ArrayList<PropertyData> nodes  = null;
    	if (parentProp == null) {
    		// Get attributes for current item
    		nodes = PropertyData.getPropertiesOfType(DataType.XmlAttribute, data);
    	} else {
    		// Get child properties
    		nodes = parentProp.getChildProperties(DataType.XmlAttribute, data);
    	}

        for (PropertyData pd : nodes) {
        	// On top level only properties without a parent are used
        	if (parentProp != null || !pd.hasParent()) {
	            eParentNode.setAttribute(pd.getName(), pd.getStringValue());
	            addedParameter = true;
        	}
        }

        return addedParameter;
    }

    /**
     * Adds nodes to a node from property data list.
     * 
     * @param eParentNode The parent node to which the parameters should be added.
     * @param data The properties of the object where the data originated from.
     * @param parentProp The parent property of child properties.
     * @return True, if the parameters have been added and filed successfully.
     */
    private boolean addNodes(Element eParentNode, ArrayList<PropertyData> data, 
    		PropertyData parentProp) {
        boolean addedParameter = false;

        ArrayList<PropertyData> nodes  = null;
        if (parentProp == null) {
        	// Get elements for current item
        	nodes = PropertyData.getPropertiesOfType(DataType.XmlElement, data);
        } else {
        	// Get child properties
        	nodes = parentProp.getChildProperties(DataType.XmlElement, data);
        }

        for (PropertyData pd : nodes) {
        	// On top level only properties without a parent are used
        	if (parentProp != null || !pd.hasParent()) {
            	Element e = xmldoc.createElement(pd.getName());
				logger.info(pd.getName() + " " + pd.getStringValue());
            	e.appendChild(xmldoc.createTextNode(pd.getStringValue()));
            	eParentNode.appendChild(e);
            	// Recursing with pd as parent places its child attributes and elements inside e.
            	// The full data list is passed so the children are resolved from it.
            	addAttributes(e, data, pd);
            	addNodes(e, data, pd);
	            addedParameter = true;
        	}
        }

        return addedParameter;
    }

    /**
     * Adds a comment node for each comment property.
     * @param eParentNode The parent node to which the comments should be added.
     * @param data The properties of the object where the data originated from.
     * @return True, if the comment has been added and filed successfully.
     */
    private boolean addComment(Element eParentNode, ArrayList<PropertyData> data) {
        boolean addedParameter = false;
        
        for (PropertyData pd : PropertyData.getPropertiesOfType(DataType.XmlComment, data)) {
        	// The value is trimmed and padded with one space on each side, so "abc " becomes the
        	// comment text " abc ".
        	Comment e = xmldoc.createComment(" " + pd.getStringValue().trim() + " ");
        	eParentNode.appendChild(e);
            addedParameter = true;
        }

        return addedParameter;
    }

    /**
     * Calculates if a value can be assigned to the given xml tag (relative xPath).
     * @param nodeTagName The tag path in the xml document (e.g. Project/Constructions/Construction).
     * @param paramName The name of the parameter that determines if and where the parameter can be set.
     * @return True, if the node exists and has no child with the given parameter name yet.
     */
    public boolean canFillXmlNodeWithData(String nodeTagName, String paramName) {
    	try {
	        String xpathText = nodeTagName;
	
	        // Make the expression match anywhere in the document
	        if (!xpathText.startsWith("//")) {
	            // For example, "Project/Constructions" becomes "//Project/Constructions".
	            xpathText = "//" + xpathText;
	        }
	        
	        // A tag path that matches nothing in the document makes the node unfillable, so the
	        // method returns false.
	        Node node = findNode(xpathText);
	        if (node == null) {
	            return false;
	        }
	
	    	// Check if a child element with the parameter name already exists
	        xpathText += "/*[@" + NandradXsd.ElementParameterAttrName.getToken() + "=" + xpathLiteral(paramName) + "]";
	        node = findNode(xpathText);
	        
	        if (node != null) {
	            return false;
	        }
        } catch (Exception e) {
            logger.error(NandradXml.class.getName() + "::canFillXmlNodeWithData", e);
            return false;
        }
        return true;
    }

    public Locale getLocalization() {
        return localization;
    }

    /**
     * Returns a new element that is not attached to xmldoc. appendChild moves each node it is
     * given, so every node appended here leaves its place in the document tree.
     */
    public Element getConstructionInstances() {
    	NodeList constructionInstances = xmldoc.getElementsByTagName("ConstructionInstances");
    	Element constructionInstancesElement = xmldoc.createElement("ConstructionInstancesContainer");
    	
    	logger.info("Size of elements in constructionInstances: " + constructionInstances.getLength());
    	
    	for (int i = 0; i < constructionInstances.getLength() ; i++) {
    		constructionInstancesElement.appendChild(constructionInstances.item(i));
    	}
    	
    	return constructionInstancesElement; 
    }
}
