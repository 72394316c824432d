package de.dorraria.ifc.ibk.references;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * Subclasses turn a reference type name into one XML element; the method is package-private.
 */
public abstract class ReferenceFactory {



	/**
	 * Creates a XML Element from opt paths.
	 *
	 * @param typeOfReference the type of reference
	 * @return the xml element document
	 * @throws ParserConfigurationException the parser configuration exception
	 */
	abstract Element createReference(String typeOfReference) throws ParserConfigurationException;
	
	
}
