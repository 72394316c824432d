/*
 * Builds one NANDRAD interface XML element inside its own DOM document, with the zone id as a
 * child element followed by surface parameters imported from IbkParameter elements. A missing
 * coefficient is passed as NaN; the constructor records which ones are present, and
 * setIbkParameters turns them into child elements. The id, location and display name attributes
 * are filled in afterwards through the setters, and the caller then takes the finished element
 * from getInterface.
 */
package de.dorraria.ifc.ibk.constructions;

import de.dorraria.ifc.ibk.IbkParameter;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * This class transfers every zone interface into the required XML format.
 *
 */
class InterfaceNandrad {
	
	int interfaceId;
	boolean side; // "true" -> side A, "false" -> side B
	int zoneId;
	
	/**
	 * Each flag is set only when its matching argument is not NaN, and it decides whether
	 * setIbkParameters writes that parameter.
	 */
	boolean hasHeatConduction;
	boolean hasSolarAbsorption;
	boolean hasLongWaveEmission;
	
	Double heatCond;
	Double solarAbs;
	Double longWaveEmis;
	
	DocumentBuilderFactory ibkFactory;
	DocumentBuilder ibkBuilder;
	Document interfaces;
	Element ibkInterface;

	/**
	 * Every Double argument must be non-null, because each one is unboxed by isNaN; NaN marks a
	 * value as absent.
	 */
	InterfaceNandrad(boolean side, int zoneId, Double heatConduction, Double solarAbsorption, Double longWaveEmission) throws ParserConfigurationException {
		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		interfaces = ibkBuilder.newDocument();
		
		ibkInterface = interfaces.createElement(IbkEnumNandrad.IbkNandradInterface.getToken());
		
		// Empty placeholders make the attributes exist before setInterfaceId and setDisplayName
		// overwrite them.
		ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), "");
		ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), "");
		ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), "");
		
		Element zoneIdentifier = interfaces.createElement(IbkEnumNandrad.IbkNandradInterfaceZoneId.getToken());
		zoneIdentifier.setTextContent(String.valueOf(zoneId));
		ibkInterface.appendChild(zoneIdentifier);
		
		if (!heatConduction.isNaN()) {
			heatCond = heatConduction;
			hasHeatConduction = true;
		}
		if (!solarAbsorption.isNaN()) {
			solarAbs = solarAbsorption;
			hasSolarAbsorption = true;
		}
		if (!longWaveEmission.isNaN()) {
			longWaveEmis = longWaveEmission;
			hasLongWaveEmission = true;
		}
		
		setIbkParameters();
	}
	/**
	 * The heat transfer coefficient is always written and defaults to 8 when absent; the other two
	 * appear only when given. For NaN, 0.6 and NaN, the children are the zone id, coefficient 8
	 * and absorption 0.6. Each call appends another set of parameters.
	 */
	void setIbkParameters() throws ParserConfigurationException {
		IbkParameter heatConductionParameter;
		IbkParameter solarAbsorp;
		IbkParameter longWave;
		
		if (hasHeatConduction) {
			heatConductionParameter = new IbkParameter(IbkEnumNandrad.IbkNandradParameterHeatTransferCoefficient.getToken(), IbkEnumUnit.UnitWattPerSquareMeterPerKelvin.getToken(), String.valueOf(heatCond.doubleValue()));
			// importNode copies the parameter element into this document, because DOM refuses to
			// append a node owned by a different document.
			ibkInterface.appendChild(interfaces.importNode(heatConductionParameter.getIbkParameter(), true));
		} else {
			heatConductionParameter = new IbkParameter(IbkEnumNandrad.IbkNandradParameterHeatTransferCoefficient.getToken(), IbkEnumUnit.UnitWattPerSquareMeterPerKelvin.getToken(), "8");
			ibkInterface.appendChild(interfaces.importNode(heatConductionParameter.getIbkParameter(), true));
		}
		if (hasSolarAbsorption) {
			solarAbsorp = new IbkParameter(IbkEnumNandrad.IbkNandradParameterAbsorptionCoefficient.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(solarAbs.doubleValue()));
			ibkInterface.appendChild(interfaces.importNode(solarAbsorp.getIbkParameter(), true));
		}
		if (hasLongWaveEmission) {
			longWave = new IbkParameter(IbkEnumNandrad.IbkNandradParameterEmissivity.getToken(), IbkEnumUnit.UnitWithoutUnit.getToken(), String.valueOf(longWaveEmis.doubleValue()));
			ibkInterface.appendChild(interfaces.importNode(longWave.getIbkParameter(), true));
		}
	}
	/**
	 * Replaces the empty placeholder id set in the constructor.
	 */
	void setInterfaceId(int id) {
		ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradAttributeId.getToken(), String.valueOf(id));
	}
	/**
	 * true writes location value A and false writes value B.
	 */
	void setLocation(boolean side) {
		if (side) {
			ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradInterfaceAttributeLocation.getToken(), IbkEnumNandrad.IbkNandradInterfaceAttributeLocationValueA.getToken());
		} else {
			ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradInterfaceAttributeLocation.getToken(), IbkEnumNandrad.IbkNandradInterfaceAttributeLocationValueB.getToken());
		}
	}
	void setDisplayName() {
		ibkInterface.setAttribute(IbkEnumNandrad.IbkNandradAttributeDisplayName.getToken(), "");
	}
	/**
	 * The element belongs to this object's own document, so adding it to another document requires
	 * importing it there first.
	 */
	Element getInterface() {
		return ibkInterface;
	}
}
