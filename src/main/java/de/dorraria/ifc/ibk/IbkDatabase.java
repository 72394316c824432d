/*
 * Builds a standalone Database element that holds the construction types section produced by
 * IbkConstructionTypes, with a comment placed inside that section. The element belongs to this
 * object's own Document, so callers must import it before adding it to another tree.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class IbkDatabase {

	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance();
	private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
	private Document dataBase = ibkBuilder.newDocument();
	private IbkConstructionTypes constructionTypes;
	private Element elementDatabase;
	private Comment commentConstructionTypes;

	IbkDatabase() throws ParserConfigurationException {
		setDatabaseElementConstructionTypes();
	}

	private void setDatabaseElementConstructionTypes() throws ParserConfigurationException {
		elementDatabase = dataBase.createElement(IbkEnumNandrad.IbkNandradDatabase.getToken());
		commentConstructionTypes = dataBase.createComment(IbkEnumNandrad.IbkNandradCommentConstructionTypes.getToken());
		constructionTypes = new IbkConstructionTypes();
		// Holt sich ein vom Library Repo .xml Node als ein in das Element
		// database anzuhaengendes Node
		elementDatabase.appendChild(dataBase.importNode(constructionTypes.getConstructionTypes(), true));
		// Places the comment before the first child of the imported construction types node, which
		// puts it inside that node rather than before it. If that node has no children, the
		// reference is null and the DOM appends the comment at its end.
		elementDatabase.getFirstChild().insertBefore(commentConstructionTypes, elementDatabase.getFirstChild().getFirstChild());
	}

	Element getDatabaseNode() {
		return elementDatabase;
	}
}
