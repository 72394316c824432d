package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class creates a string element node. Therefore the name and the value are required to create the node.
 */
public class IbkString {

    private DocumentBuilderFactory ibkFactory;
    private DocumentBuilder ibkBuilder;
    
    private Document doc;
    private Element ibkString;
    private String nameOfIbkStringNode;
    /**
     * Becomes the name attribute of the node.
     */
    private String name;
    /**
     * Becomes the text content of the node. Markup characters in it are escaped by the DOM when
     * the document is serialized, not here.
     */
    private String value;
    private String attributeName;
   
    /**
     * Initalizes a new IbkString node through name and its value.
     * @param name value of the name attribute
     * @param value text content of the node
     * @throws ParserConfigurationException 
     */
    public IbkString(String name, String value) throws ParserConfigurationException 
    { 
        this.ibkFactory = DocumentBuilderFactory.newInstance();
        this.ibkBuilder = ibkFactory.newDocumentBuilder();
        // Owner document of the node. The returned element is never appended to it, so callers
        // have to import it into the document they build.
        this.doc = ibkBuilder.newDocument();
        
        this.nameOfIbkStringNode = IbkEnumNandrad.IbkNandradString.getToken();
        
        this.name = name; 
        this.value = value;
        
        createIbkString();
    }
    
    /**
     * Creates a new Element node using the name and value. The name is set to the name
     * attribute of the node and the value becomes its text content.
     */
    private void createIbkString() {
    
       // The element name is always the NANDRAD string token. Only the name attribute and the text
       // vary.
       this.ibkString = this.doc.createElement(nameOfIbkStringNode); 
       this.attributeName = IbkEnumNandrad.IbkNandradAttributeName.getToken();
       this.ibkString.setAttribute(this.attributeName, this.name);
       this.ibkString.setTextContent(this.value);
    }
    
    /**
     * Returns the created IbkString node.
     * @return IbkString.ibkString
     */
    public Element getIbkString() {
        // Returns the same element on every call. It belongs to this object's private document.
        return this.ibkString;
    }
}
