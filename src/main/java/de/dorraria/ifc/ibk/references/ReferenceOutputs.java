/*
 * Builds an outputs reference: an element named by the outputs token whose text content is the
 * given file path.
 */
package de.dorraria.ifc.ibk.references;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

class ReferenceOutputs extends ReferenceNandrad{
	
	/**
	 * This constructor assigns no element, so getReference returns null for objects built this
	 * way.
	 */
	protected ReferenceOutputs(Document reference) throws ParserConfigurationException {
		super(reference);
	} 
	
	protected ReferenceOutputs(String linkToFile) throws ParserConfigurationException {
		super(linkToFile);
		currentReference = Reference.createElement(IbkEnumNandrad.IbkNandradReferenceOutputs.getToken());
		currentReference.setTextContent(linkToFile);
	}
	
}
