/*
 * Builds a space types reference: an element named by the space types token, holding the given
 * file path as text.
 */
package de.dorraria.ifc.ibk.references;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

class ReferenceSpaceTypes extends ReferenceNandrad{
	
	/**
	 * No element is created here, so getReference on such an object returns null.
	 */
	protected ReferenceSpaceTypes(Document reference) throws ParserConfigurationException {
		super(reference);
	} 
	
	protected ReferenceSpaceTypes(String linkToFile) throws ParserConfigurationException {
		super(linkToFile);
		currentReference = Reference.createElement(IbkEnumNandrad.IbkNandradReferenceSpaceTypes.getToken());
		currentReference.setTextContent(linkToFile);
	}
}
