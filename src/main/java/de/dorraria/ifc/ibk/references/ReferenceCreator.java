/*
 * Maps a reference type name to one of three reference builders, each given a path token, and
 * returns the single XML element that builder creates with the path as its text.
 */
package de.dorraria.ifc.ibk.references;

import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

public class ReferenceCreator extends ReferenceFactory {

	private final static Logger log = Logger.getLogger(ReferenceCreator.class.getName());

	/**
	 * Creates a XML Element from opt paths.
	 *
	 * @param typeOfReference the type of reference
	 * @return the xml element document
	 * @throws ParserConfigurationException the parser configuration exception
	 */
	@Override
	public Element createReference(String typeOfReference) throws ParserConfigurationException {
		
		ReferenceNandrad currentReference = null;
		
		// Matching is exact and case-sensitive. A null typeOfReference throws NullPointerException
		// at the switch.
		switch (typeOfReference) {
			case "SpaceTypes":
				currentReference = new ReferenceSpaceTypes(IbkEnumNandrad.IbkNandradReferenceSpaceTypesPath.getToken());
			break;
			case "Schedules":
				currentReference = new ReferenceSchedules(IbkEnumNandrad.IbkNandradReferenceSchedulesPath.getToken());
			break;
			case "Outputs":
				currentReference = new ReferenceOutputs(IbkEnumNandrad.IbkNandradReferenceOutputsPath.getToken());
			break;
			default :
				log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_REFERENCES.getToken());
				// An unknown type logs an error and ends the process with status 1 instead of
				// returning.
				System.exit(1);
		}
		// The element belongs to the builder's own new Document, so another document must import
		// or adopt it before appending.
		return currentReference.getReference();
	}
	
	
}
