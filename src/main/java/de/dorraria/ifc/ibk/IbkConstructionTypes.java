/*
 * Builds a DOM document whose root is the construction-types element. The constructor makes an
 * empty document, then creates an IbkConstructionTypeReference, which collects the templates and
 * builds its own element, and imports a deep copy of that element here as the root. SDAI and
 * parser-configuration errors are only logged.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumLogger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class IbkConstructionTypes {

    private static final Logger log = Logger.getLogger(IbkConstructionTypes.class.getName());
    private DocumentBuilderFactory ibkFactory;
    private DocumentBuilder ibkBuilder;
    private Document ibkDocument;
    private Element constructionTypesNodes;

    IbkConstructionTypes() throws ParserConfigurationException {
        this.ibkFactory = DocumentBuilderFactory.newInstance();
        this.ibkBuilder = ibkFactory.newDocumentBuilder();
        this.ibkDocument = ibkBuilder.newDocument();
        // Has to run after ibkDocument exists, because the imported node is appended to it.
        setConstructionTypeReferences();
    }

    private void setConstructionTypeReferences() {
        try {
            IbkConstructionTypeReference collectionConstructionTypeReferences = new IbkConstructionTypeReference();
            // A node owned by another document cannot be appended here directly, so importNode
            // with deep set to true copies the element with all its reference children.
            constructionTypesNodes = (Element) ibkDocument.importNode(collectionConstructionTypeReferences.getIbkConstructionTypeReferenceNode(), true);
            ibkDocument.appendChild(constructionTypesNodes);
        } catch (SdaiException e) {
            log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_ERROR_CREATING_CONSTRUCTION_TYPES_LINKS_SDAI.getToken() + e);
        } catch (ParserConfigurationException e) {
            log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_ERROR_CREATING_CONSTRUCTION_TYPES_LINKS_PARSER.getToken() + e);
            e.printStackTrace();
        }
    }

    // getter

    Element getConstructionTypes() {
        // Stays null if either exception was caught during construction.
        return constructionTypesNodes;
    }
}
