/*
 * Builds a schedules reference: an element named by the schedules token whose text content is the
 * file path it was constructed with.
 */
package de.dorraria.ifc.ibk.references;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

class ReferenceSchedules extends ReferenceNandrad{
	
	protected ReferenceSchedules(String linkToFile) throws ParserConfigurationException {
		
		super(linkToFile);
		
		currentReference = Reference.createElement(IbkEnumNandrad.IbkNandradReferenceSchedules.getToken());
		currentReference.setTextContent(linkToFile);
		
	}
	
	/**
	 * This constructor leaves currentReference unassigned, so getReference returns null for
	 * objects built through it.
	 */
	protected ReferenceSchedules(Document reference) throws ParserConfigurationException {
		super(reference);
	} 
}
