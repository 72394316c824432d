package de.dorraria.ifc.ibk.constructions;

import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class for embedded objects.
 * 
 * The NANDRAD element "EmbeddedObject" is stored as an object. A "EmbeddedObject" has the XML-element and an
 * "IbkParameter"-element. An object can be linked to a surface by assigning the same id. The objects are stored
 * as an object. Because the proxy is identifiable as a window, this class has an extra class for
 * windows which has several extra XML-elements and also extra "IbkParameters". This is necessary because of the
 * extra parameters. A proxy, which is no window would be handles as a default door.
 *
 */
class EmbeddedObject {

	/**
	 * Each instance builds its own factory, builder and document. newDocumentBuilder can throw
	 * ParserConfigurationException from a field initializer, so every constructor must declare it.
	 */
	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance();
	private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
	protected Document embeddedObjects = ibkBuilder.newDocument();
	/**
	 * Parameter elements are imported into embeddedObjects before being appended, because DOM only
	 * allows appending nodes owned by the same document.
	 */
	protected Element embeddedObject = embeddedObjects.createElement(IbkEnumNandrad.IbkNandradEmbeddedObject.getToken());
	
	private IbkParameter area;
	private int embeddedObjectId;
	
	/**
	 * Only the window constructors set this; it stays null for doors.
	 */
	protected Comment typeComment;
	
	/**
	 * Constructor for a new EmbeddedObject. 
	 *
	 * Sets the required XML- and IbkParameter-objects.
	 *
	 * @param objectArea  The area of the object.
	 * @throws ParserConfigurationException
	 */
	protected EmbeddedObject(Double objectArea) throws ParserConfigurationException {
		// objectArea is unboxed, so null throws NullPointerException. String.valueOf of 12.5 gives
		// "12.5".
		area = new IbkParameter(IbkEnumNandrad.IbkNandradParameterArea.getToken(), IbkEnumUnit.UnitSquareMeter.getToken(), String.valueOf(objectArea.doubleValue()));
		// importNode with deep=true copies the parameter element together with its children into
		// this document.
		embeddedObject.appendChild(embeddedObjects.importNode(area.getIbkParameter(), true));
	}
	
	/**
	 * Subclass for proxies identifiable as windows. 
	 *
	 * Displays possible models for windows.
	 */
	protected class EmbeddedObjectWindow extends EmbeddedObject {
		
		private Element window;
		
		private IbkParameter glassFraction;
		private double glassFractionValue;
		
		private IbkParameter thermalTransmittance;
		private double thermalTransmittanceValue;
		
		private IbkParameter solarHeatGainCoefficient;
		private double solarHeatGainCoefficientValue;
		
		private IbkParameter shadingFactor;
		private double shadingFactorValue;
		
		/**
		 * Both window constructors write this same constant-model token, including the one that
		 * takes template values.
		 */
		private String modelType = IbkEnumNandrad.IbkNandradAttributeTypeValueConstant.getToken();
		
		/**
		 * Constructor for a new EmbeddedObjectWindow with a Constant Model. 
		 *
		 * Sets the required XML- and IbkParameter-objects. Additionally, a type-comment is added to the output. A
		 * constant model is used.
		 */
		EmbeddedObjectWindow(Double objectArea) throws ParserConfigurationException {
			super(objectArea);
			
			// The comment is appended before the window element, so in the output the type label
			// sits directly ahead of it.
			typeComment = embeddedObjects.createComment(IbkEnumNandrad.IbkNandradEmbeddedObjectWindow.getToken());
			embeddedObject.appendChild(typeComment);
			window = embeddedObjects.createElement(IbkEnumNandrad.IbkNandradEmbeddedObjectWindow.getToken());
			window.setAttribute(IbkEnumNandrad.IbkNandradAttributeModel.getToken(), modelType);
			
			// Fixed defaults for when no template values are given. The append order below (glass
			// fraction, thermal transmittance, solar heat gain, shading) fixes the child order in
			// the output.
			glassFractionValue = 0.8;
			glassFraction = new IbkParameter(IbkEnumNandrad.IbkNandradParameterGlassFraction.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(glassFractionValue));
			window.appendChild(embeddedObjects.importNode(glassFraction.getIbkParameter(), true));
			
			thermalTransmittanceValue = 1.5;
			thermalTransmittance = new IbkParameter(IbkEnumNandrad.IbkNandradParameterThermalTransmittance.getToken(), IbkEnumUnit.UnitWattPerSquareMeterPerKelvin.getToken(), String.valueOf(thermalTransmittanceValue));
			window.appendChild(embeddedObjects.importNode(thermalTransmittance.getIbkParameter(), true));
			
			solarHeatGainCoefficientValue = 0.8;
			solarHeatGainCoefficient = new IbkParameter(IbkEnumNandrad.IbkNandradParameterSolarHeatGainCoefficient.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(solarHeatGainCoefficientValue));
			window.appendChild(embeddedObjects.importNode(solarHeatGainCoefficient.getIbkParameter(), true));
			
			shadingFactorValue = 0.3;
			shadingFactor = new IbkParameter(IbkEnumNandrad.IbkNandradParameterShadingFactor.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(shadingFactorValue));
			window.appendChild(embeddedObjects.importNode(shadingFactor.getIbkParameter(), true));
			
			embeddedObject.appendChild(window);
		}
		
		/**
		 * Constructor for a new EmbeddedObjectWindow with a Template Model. 
		 *
		 * Sets the required XML- and IbkParameter-objects. Additionally, a type-comment is added to the output. A constant model
		 * is used.
		 */
		EmbeddedObjectWindow(Double objectArea, Double templateGlasFraction, Double templateThermalTransmittance, Double templateSolarHeatGainCoefficient, Double templateShadingFactor) throws ParserConfigurationException {
			super(objectArea);
			
			typeComment = embeddedObjects.createComment(IbkEnumNandrad.IbkNandradEmbeddedObjectWindow.getToken());
			embeddedObject.appendChild(typeComment);
			window = embeddedObjects.createElement(IbkEnumNandrad.IbkNandradEmbeddedObjectWindow.getToken());
			window.setAttribute(IbkEnumNandrad.IbkNandradAttributeModel.getToken(), modelType);
			
			// Each template value is unboxed, so a null argument throws NullPointerException
			// before any parameter is built.
			glassFractionValue = templateGlasFraction;
			glassFraction = new IbkParameter(IbkEnumNandrad.IbkNandradParameterGlassFraction.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(glassFractionValue));
			window.appendChild(embeddedObjects.importNode(glassFraction.getIbkParameter(), true));
			
			thermalTransmittanceValue = templateThermalTransmittance;
			thermalTransmittance = new IbkParameter(IbkEnumNandrad.IbkNandradParameterThermalTransmittance.getToken(), IbkEnumUnit.UnitWattPerSquareMeterPerKelvin.getToken(), String.valueOf(thermalTransmittanceValue));
			window.appendChild(embeddedObjects.importNode(thermalTransmittance.getIbkParameter(), true));
			
			solarHeatGainCoefficientValue = templateSolarHeatGainCoefficient;
			solarHeatGainCoefficient = new IbkParameter(IbkEnumNandrad.IbkNandradParameterSolarHeatGainCoefficient.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(solarHeatGainCoefficientValue));
			window.appendChild(embeddedObjects.importNode(solarHeatGainCoefficient.getIbkParameter(), true));
			
			shadingFactorValue = templateShadingFactor;
			shadingFactor = new IbkParameter(IbkEnumNandrad.IbkNandradParameterShadingFactor.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(shadingFactorValue));
			
			window.appendChild(embeddedObjects.importNode(shadingFactor.getIbkParameter(), true));
			
			embeddedObject.appendChild(window);
		}
	}
	
	/**
	 * Subclass for other surface identifiable as doors (no window). 
	 */
	class EmbeddedObjectDoor extends EmbeddedObject {
		
		/**
		 * Constructor for a new EmbeddedObjectDoor. 
		 *
		 * Sets the required XML- and IbkParameter-objects.
		 */
		EmbeddedObjectDoor(Double area) throws ParserConfigurationException {
			super(area);
		}
	}
	
	/**
	 * Method set an id to the current EmbeddedObject.
	 *
	 * Important to assign the proxy with other surface objects in other model parts.
	 *
	 * @param embeddedObjectIdentifier  The id of the EmbeddedObject.
	 */
	protected void setEmbeddedObjectIdentifier(int embeddedObjectIdentifier) {
		// Calling this again overwrites the id attribute. Objects meant to be linked must be given
		// the same number.
		this.embeddedObjectId = embeddedObjectIdentifier;
		embeddedObject.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(embeddedObjectId));
	}
	
	/**
	 * Method get the current EmbeddedObject.
	 *
	 * @return  The XML element.
	 */
	protected Element getEmbeddedObject() {
		// Returns the live element, not a copy, so later calls such as setEmbeddedObjectIdentifier
		// still change what the caller holds.
		return embeddedObject;
	}
}
