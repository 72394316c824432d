/*
 * Builds the DirectoryPlaceholders element with one child per database location: root, climate,
 * construction, material and templates. Each entry is a name and a path. The non-root paths join
 * the root reference content and a subpath with the platform File.separator. Every child is built
 * by IbkDirectoryPlaceholder in its own Document and imported into this class's Document, which
 * owns the returned element.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.ibk.enums.IbkEnumNandrad;
import de.dorraria.ifc.ibk.enums.IbkEnumSimulation;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class IbkDirectoryPlaceholders {

	// Variables
	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance();
	private DocumentBuilder ibkBuilder = ibkFactory.newDocumentBuilder();
	private Document directoryPlaceholders = ibkBuilder.newDocument();

	private Element rootElement;

	// Constructoren
	IbkDirectoryPlaceholders() throws ParserConfigurationException {
		setIbkDirectoryPlaceholder();
	}

	private void setIbkDirectoryPlaceholder() throws ParserConfigurationException {

		// IbkDirectoryPlaceholders structure
		String[] databaseRoot = {IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeRoot.getToken(),
				IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeTypeReferenceContent.getToken()};
		String[] climateDatabase = {IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeClimate.getToken(),
				IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeTypeReferenceContent.getToken()
						+ File.separator + IbkEnumSimulation.IBK_PATH_NANDRAD_CLIMATE_DATA.getToken()};
		String[] constructionDatabase = {IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeConstruction.getToken(),
				IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeTypeReferenceContent.getToken()
						+ File.separator + IbkEnumSimulation.IBK_PATH_NANDRAD_DB_D6P.getToken()};
		String[] materialDatabase = {IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeMaterial.getToken(),
				IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeTypeReferenceContent.getToken()
						+ File.separator + IbkEnumSimulation.IBK_PATH_NANDRAD_DB_M6.getToken()};
		String[] templatesDatabase = {IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeTemplates.getToken(),
				IbkEnumNandrad.IbkNandradDirectoryPlaceholderAttributeTypeReferenceContent.getToken()
						+ File.separator + IbkEnumSimulation.IBK_PATH_NANDRAD_TEMPLATES.getToken()
		};

		// Save all elements in a set
		Set<String[]> placeholderLinks = new HashSet<String[]>();
		placeholderLinks.add(databaseRoot);
		placeholderLinks.add(climateDatabase);
		placeholderLinks.add(constructionDatabase);
		placeholderLinks.add(materialDatabase);
		placeholderLinks.add(templatesDatabase);

		// Controller nodes
		rootElement = directoryPlaceholders.createElement(IbkEnumNandrad.IbkNandradDirectoryPlaceholders.getToken());

		// Iteration through set to create xml code
		Iterator<String[]> iteratePlaceholderLinks = placeholderLinks.iterator();
		while (iteratePlaceholderLinks.hasNext()) {

			// Add single elements to controller nodes
			IbkDirectoryPlaceholder currentPlaceholderElement = new IbkDirectoryPlaceholder(iteratePlaceholderLinks
					.next());
			Element placeholderElement = currentPlaceholderElement.getPlaceholderNode();
			rootElement.appendChild(directoryPlaceholders.importNode(placeholderElement, true));
		}
	}

	/**
	 * Returns an element owned by this object's private Document; IbkConverterNandrad imports it
	 * before appending it.
	 */
	Element getDirectoryPlaceholder() {
		return this.rootElement;
	}
}
