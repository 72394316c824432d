package de.dorraria.ifc.ibk.references;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Each instance owns a separate document, so its element must be imported before it is appended to
 * another document.
 */
abstract class ReferenceNandrad{

	//Parameters
	
	DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance(); 
    /**
     * Field initializers run before any constructor body, which is why both constructors declare
     * ParserConfigurationException.
     */
    DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder(); 
    Document Reference = ibkBuilder.newDocument();
    Element currentReference;
    
    /**
     * This Method will return a pointer to the DOM element of the current reference.
     * @return Element XML Element
     */
    protected Element getReference() {
    	// Null until a subclass constructor assigns it.
    	return currentReference;
    }
    
    //Constructors
    
    /**
     * This constructor is used to set a reference to an already existing XML document.
     * @param reference XML document of reference
     * @throws ParserConfigurationException
     */
    protected ReferenceNandrad(Document reference) throws ParserConfigurationException {
    
    }
    
    /**
     * This constructor prepares a reference of which is should later point to a file. 
     * @param linkToReference This String points to the file of Reference
     * @throws ParserConfigurationException
     */
    protected ReferenceNandrad(String linkToReference) throws ParserConfigurationException {
    	
    }
}
