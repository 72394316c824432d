package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents parameter in Nandrad and NandradRaw output. <Parameter
 * name="ThermalSourceMaxIdealPower" unit="W">25000</Parameter> <Parameter
 * name="Activity Level Type">Electrical equipment</Parameter> <Parameter
 * name="Load Model">User Defined Load: DailyCycle</Parameter> <Parameter
 * name="Minimum Overheating" unit="W">0</Parameter> <Parameter
 * name="Minimum Underheating" unit="W">-500</Parameter>
 * 
 * 
 */

public class IbkParameter {
	/**
	 * Each parameter gets its own Document, so its element must be imported into the target
	 * document before appending.
	 */
	private DocumentBuilderFactory ibkFactory;
	private DocumentBuilder ibkBuilder;
	private Document doc;
	private Element ibkParameter;
	private String nameOfIbkParameterNode;
	private String name;
	private String unit;
	private String value;
	/**
	 * Attribute names are literal strings here, unlike the element name, which comes from
	 * IbkEnumNandrad.
	 */
	private String attributeName = "name";
	private String attributeUnit = "unit";

	/**
	 * Constructor
	 * 
	 * @param name
	 *            : name attribute of Parameter entry
	 * @param unit
	 *            : unit attribute of Parameter entry
	 * @param value
	 *            : text content of Parameter entry
	 * @throws ParserConfigurationException
	 *             will be thrown if DocumentBuilder cannot be instantiated
	 */
	public IbkParameter(String name, String unit, String value)
			throws ParserConfigurationException {
		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		doc = ibkBuilder.newDocument();
		nameOfIbkParameterNode = IbkEnumNandrad.IbkNandradParameter
				.getToken();
		this.name = name;
		this.unit = unit;
		this.value = value;
		createIbkParameter();
	}

	/**
	 * Create the DOM Object. It will be invoked by the constructor.
	 */
	private void createIbkParameter() {
		ibkParameter = doc
				.createElement(nameOfIbkParameterNode);
		// The unit attribute is always written, so a parameter with an empty unit comes out as
		// unit="" rather than without the attribute.
		ibkParameter.setAttribute(attributeName, name);
		ibkParameter.setAttribute(attributeUnit, unit);
		// The value is stored as plain text, so markup characters in it are escaped on output
		// rather than parsed.
		ibkParameter.setTextContent(value);
	}

	/**
	 * @return the ibkParameter
	 */
	public Element getIbkParameter() {
		return ibkParameter;
	}
}
