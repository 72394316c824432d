package de.dorraria.ifc.ibk.constructions;

import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Comment;
import org.w3c.dom.Element;

// Concrete product
class ConstructionInstance extends ConstructionElement {

	private static final Logger log = Logger.getLogger(ConstructionInstance.class.getName());

	private int constructionInstanceId;
	private int constructionTypeId;
	private Comment constructionTemplate;
	private String displayName;
	private String templateName;
	int id;

	/**
	 * Builds a standalone document whose ConstructionInstance element holds, in this order, the
	 * template name as an XML comment and a ConstructionTypeID element. The element is not
	 * appended to its own document.
	 */
	ConstructionInstance(int constructionInstanceId, int constructionTypeId, String templateName, String displayName) throws ParserConfigurationException {

		this.constructionInstanceId = constructionInstanceId;
		this.constructionTypeId = constructionTypeId;
		this.templateName = templateName;
		this.displayName = displayName;

		// Initialize the document builder
		ibkFactory = DocumentBuilderFactory.newInstance();
		// A ParserConfigurationException from here propagates out of the constructor.
		ibkBuilder = ibkFactory.newDocumentBuilder();

		// Setup construction instance document
		constructionInstances = ibkBuilder.newDocument();
		constructionInstance = constructionInstances.createElement(IbkEnumNandrad.IbkNandradConstructionInstance.getToken());
		constructionInstance.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), this.displayName);
		constructionInstance.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(this.constructionInstanceId));

		// The construction template is recorded as a comment
		constructionTemplate = constructionInstances.createComment(this.templateName);
		// This comment is the first child, so the temperature parameter later inserted before
		// getFirstChild lands ahead of it.
		constructionInstance.appendChild(constructionTemplate);

		constructionTypeIdentifier = constructionInstances.createElement(IbkEnumNandrad.IbkNandradConstructionTypeId.getToken());
		constructionTypeIdentifier.setTextContent(String.valueOf(this.constructionTypeId));

		constructionInstance.appendChild(constructionTypeIdentifier);

	}

	// Create mandatory parameters
	@Override
	void createIbkParameterConstruction(Double temp, Double orient, Double incli, Double wallArea) throws ParserConfigurationException {

		// Proceeds only when all four values are numbers. When any of them is NaN it logs and
		// terminates the whole JVM with status 1. A null argument throws NullPointerException here.
		if (!temp.isNaN() && !orient.isNaN() && !incli.isNaN() && !wallArea.isNaN()) {

			IbkParameter temperature = new IbkParameter(IbkEnumNandrad.IbkNandradParameterTemperature.getToken(), IbkEnumUnit.UnitCelsius.getToken(),
					String.valueOf(temp.doubleValue()));
			IbkParameter orientation = new IbkParameter(IbkEnumNandrad.IbkNandradParameterOrientation.getToken(), IbkEnumUnit.UnitDegree.getToken(),
					String.valueOf(orient.doubleValue()));
			IbkParameter inclinantion = new IbkParameter(IbkEnumNandrad.IbkNandradParameterInclination.getToken(), IbkEnumUnit.UnitDegree.getToken(),
					String.valueOf(incli.doubleValue()));
			IbkParameter area = new IbkParameter(IbkEnumNandrad.IbkNandradParameterArea.getToken(), IbkEnumUnit.UnitSquareMeter.getToken(),
					String.valueOf(wallArea.doubleValue()));

			// Append default parameter to construction instance
			constructionInstance.insertBefore(constructionInstances.importNode(temperature.getIbkParameter(), true), constructionInstance.getFirstChild());

			// Append area element after the temperature parameter, ahead of the template comment
			constructionInstance.insertBefore(constructionInstances.importNode(area.getIbkParameter(), true), constructionTemplate);

			// Append parameter inclinantion of the wall to the tree
			constructionInstance.insertBefore(constructionInstances.importNode(inclinantion.getIbkParameter(), true), constructionTemplate);

			// Append parameter orientation of the wall to the tree
			constructionInstance.insertBefore(constructionInstances.importNode(orientation.getIbkParameter(), true), constructionTemplate);

		} else {

			log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_CONSTRUCTION_INSTANCES_PARAMETERS.getToken());
			System.exit(1);
		}

	}

	// Create mandatory interfaces
	@Override
	void createInterfaces(boolean sideA, int zoneIdA, Double heatConductionA, Double solarAbsorptionA, Double longWaveEmissionA, boolean sideB, int zoneIdB,
			Double heatConductionB, Double solarAbsorptionB, Double longWaveEmissionB) throws ParserConfigurationException {

		// Check if Interfaces already exist and are attached to a
		// ConstructionInstance node
		if (!(constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradInterfaces.getToken()).getLength() < 1)) {

			// Nothing to do

		} else {

			// Create Interfaces node to append a collection of Interfaces
			createInterfacesNode();
		}

		InterfaceCreator Interfaces = new InterfaceCreator();
		// Expects at least two interfaces back, since indexes 0 and 1 are read below.
		constructionInterfaces = Interfaces.createInterfaces(sideA, zoneIdA, heatConductionA, solarAbsorptionA, longWaveEmissionA, sideB, zoneIdB, 
				heatConductionB, solarAbsorptionB, longWaveEmissionB);

		// The Interfaces node of the construction instance
		constructionInterfacesNode = (Element) constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradInterfaces.getToken()).item(0);

		// Append Interface[0] and Interface[1] to Interfaces node
		constructionInterfacesNode.appendChild(constructionInstances.importNode(constructionInterfaces[0].getInterface(), true));
		constructionInterfacesNode.appendChild(constructionInstances.importNode(constructionInterfaces[1].getInterface(), true));

		// Append Interfaces node to construction instance node
		constructionInstance.appendChild(constructionInterfacesNode);
	}

	
	/**
	 * Ensures an EmbeddedObjects node exists, then appends a window built from the template
	 * values. The values are passed in the order area, glass fraction, thermal transmittance,
	 * solar heat gain coefficient, shading factor.
	 */
	@Override
	void createEmbeddedObjectWindowTemplate(int id, Double objectArea, Double templateGlasFraction, Double templateThermalTransmittance,
			Double templateSolarHeatGainCoefficient, Double templateShadingFactor) throws ParserConfigurationException {
		
		// Check if EmbeddedObjects already exist and are attached to a ConstructionInstance node
		if (!(constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken()).getLength() < 1)) {
			
			// Nothing to do
		
		} else {
		
			// Create EmbeddedObjects node to append a collection of EmbeddedObjects
			createEmbeddedObjectsNode();

		}
		
		// Create Args for embedded object
		Double[] values = { objectArea, templateGlasFraction, templateThermalTransmittance,
				templateSolarHeatGainCoefficient, templateShadingFactor };
		
		EmbeddedObjectCreator windowCreator = new EmbeddedObjectCreator();
		EmbeddedObject window = windowCreator.createEmbeddedObject("window_template", values);
		window.setEmbeddedObjectIdentifier(id);
		
		// Append Window to EmbeddeObjects node
		constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken()).item(0).
		appendChild(constructionInstances.importNode(window.getEmbeddedObject(), true));
	}
	
	/**
	 * Same pattern as the template variant, but passes only the area with the "window" key.
	 */
	@Override
	void createEmbeddedObjectWindow(int id, Double objectArea) throws ParserConfigurationException {

		// Check if EmbeddedObjects already exist and are attached to a ConstructionInstance node
		if (!(constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken()).getLength() < 1)) {
			
			// Nothing to do
		
		} else {
		
			// Create EmbeddedObjects node to append a collection of EmbeddedObjects
			createEmbeddedObjectsNode();

		}
		
		// Create Args for embedded object
		Double[] values = { objectArea };
		
		EmbeddedObjectCreator windowCreator = new EmbeddedObjectCreator();
		EmbeddedObject window = windowCreator.createEmbeddedObject("window", values);
		window.setEmbeddedObjectIdentifier(id);
		
		// Append Window to EmbeddeObjects node
		constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken()).item(0).
		appendChild(constructionInstances.importNode(window.getEmbeddedObject(), true));
	}
	
	/**
	 * Same pattern with the "door" key; only the area is passed.
	 */
	@Override
	void createEmbeddedObjectDoor(int id, Double objectArea) throws ParserConfigurationException {
		
		// Check if EmbeddedObjects already exist and are attached to a ConstructionInstance node
		if (!(constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken()).getLength() < 1)) {
			
			// Nothing to do
		
		} else {
		
			// Create EmbeddedObjects node to append a collection of EmbeddedObjects
			createEmbeddedObjectsNode();

		}
		
		// Create Args for embedded object
		Double[] values = { objectArea };
		
		EmbeddedObjectCreator doorCreator = new EmbeddedObjectCreator();
		EmbeddedObject door = doorCreator.createEmbeddedObject("door", values);
		door.setEmbeddedObjectIdentifier(id);
		
		// Append Door to EmbeddeObjects node
		constructionInstance.getElementsByTagName(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken()).item(0).
		appendChild(constructionInstances.importNode(door.getEmbeddedObject(), true));

	}
	
	// Create an empty Interfaces node inside the construction instance
	void createInterfacesNode() {

		// Create node Interfaces to append them to the construction node
		Element interfaces = constructionInstances.createElement(IbkEnumNandrad.IbkNandradInterfaces.getToken());
		constructionInstance.appendChild(interfaces);

	}

	// Create an empty EmbeddedObjects node inside the construction instance
	void createEmbeddedObjectsNode() {

		// Create EmbeddedObjects node to append them to the construction node
		Element embeddedObjects = constructionInstances.createElement(IbkEnumNandrad.IbkNandradEmbeddedObjects.getToken());
		constructionInstance.appendChild(embeddedObjects);

	}

	@Override
	Element getConstructionInstance() {
		// Returns the live element, not a copy. Its owner document is constructionInstances, so
		// another document must import it before appending it.
		return constructionInstance;
	}

}
