/*
 * Creates one DirectoryPlaceholder element from a two-entry array, where entry 0 becomes the name
 * attribute and entry 1 the text content.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class IbkDirectoryPlaceholder {

	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance();
	private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
	private Document directoryPlaceholders = ibkBuilder.newDocument();
	private Element element;

	IbkDirectoryPlaceholder(String[] elementContent) throws ParserConfigurationException {
		setPlaceholderElement(elementContent);
	}

	private void setPlaceholderElement(String[] elementContent) {
		element = directoryPlaceholders.createElement(IbkEnumNandrad.IbkNandradDirectoryPlaceholder.getToken());
		// An array with fewer than two entries throws ArrayIndexOutOfBoundsException here.
		element.setTextContent(elementContent[1]);
		element.setAttribute(IbkEnumNandrad.IbkNandradAttributeName.getToken(), elementContent[0]);
	}

	Element getPlaceholderNode() {
		return element;
	}
}
