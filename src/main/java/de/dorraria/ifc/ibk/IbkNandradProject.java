/*
 * Creates the empty root element of a NANDRAD project file and sets its namespace declarations,
 * file version and schema location attributes from enum tokens. Callers get the element through
 * getIbkNandradProject and append the other sections to it.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class represents the root node for NANDRAD Project File
 * 
 */

class IbkNandradProject {
	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory
			.newInstance();
	private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
	private Document doc = ibkBuilder.newDocument();
	private Element ibkNandradProject;

	/**
	 * The constructor replaces the factory, builder and document made by the field initializers,
	 * so the root element belongs to this second document. Any child appended to it must come from
	 * that document or be imported into it first.
	 */
	IbkNandradProject() throws ParserConfigurationException {
		ibkFactory = DocumentBuilderFactory.newInstance();
		ibkBuilder = ibkFactory.newDocumentBuilder();
		doc = ibkBuilder.newDocument();
		setIbkNandradProject();

	}

	private void setIbkNandradProject() {
		ibkNandradProject = doc
				.createElement(IbkEnumNandrad.IbkNandradProject
						.getToken());
		// Both attribute names and attribute values are enum tokens, so the literal text lives
		// outside this class.
		ibkNandradProject.setAttribute(
				IbkEnumNandrad.IbkNandradAttributeXmlns.getToken(),
				IbkEnumNandrad.IbkNandradProjectAttributexmlns
						.getToken());
		ibkNandradProject.setAttribute(
				IbkEnumNandrad.IbkNandradAttributeXmlnsIbk
						.getToken(),
						IbkEnumNandrad.IbkNandradProjectAttributexmlnsIBK
						.getToken());
		ibkNandradProject.setAttribute(
				IbkEnumNandrad.IbkNandradAttributeXmlnsXsi
						.getToken(),
						IbkEnumNandrad.IbkNandradProjectAttributeXmlXsi
						.getToken());
		ibkNandradProject.setAttribute(IbkEnumNandrad.IbkNandradAttributeFileVersion.getToken(),
				IbkEnumNandrad.IbkNandradProjectAttributeFileVersion
						.getToken());
		ibkNandradProject.setAttribute(
				IbkEnumNandrad.IbkNandradAttributeSchemaLocation
						.getToken(),
				IbkEnumNandrad.IbkNandradProjectAttributeXsiSchemaLocation
						.getToken());
	}

	Element getIbkNandradProject() {
		return ibkNandradProject;
	}
}
