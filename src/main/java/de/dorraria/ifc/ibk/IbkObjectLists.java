/*
 * Builds a fixed ObjectLists element with six ObjectList entries that select objects by type for a
 * NANDRAD project. The constructor makes a private document and fills it at once; no input is
 * read, so every instance produces the same tree. Each entry carries a name attribute and a
 * FilterType child, and all but the Location entry add a FilterID child holding "*". Callers fetch
 * the root through getObjectLists and attach it to their own tree.
 */
package de.dorraria.ifc.ibk;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * <ObjectLists>
    <ObjectList name="Location">
      <FilterType>Location</FilterType>
    </ObjectList>
    <ObjectList name="Active zones">
      <FilterType>Zone</FilterType>
      <FilterID>*</FilterID>
    </ObjectList>
    <ObjectList name="Active surfaces">
      <FilterType>Interface</FilterType>
      <FilterID>*</FilterID>
    </ObjectList>
    <ObjectList name="Active constructions">
      <FilterType>ConstructionInstance</FilterType>
      <FilterID>*</FilterID>
    </ObjectList>
    <ObjectList name="Active models">
      <FilterType>Model</FilterType>
      <FilterID>*</FilterID>
    </ObjectList>
    <ObjectList name="Active windows">
      <FilterType>EmbeddedObject</FilterType>
      <FilterID>*</FilterID>
    </ObjectList>
  </ObjectLists>
 */
class IbkObjectLists {
	private DocumentBuilderFactory ibkFactory = DocumentBuilderFactory.newInstance();
	private DocumentBuilder ibkBuilder;
	private Document objectLists;
	private Element rootElement;
	/**
	 * Used only to report a builder setup failure in the constructor.
	 */
	private static final Logger log = Logger.getLogger(IbkObjectLists.class.getName());
	
	/**
	 * Unlike the other section classes, this constructor declares no checked exception: a
	 * ParserConfigurationException is logged here instead of being passed to the caller.
	 */
	IbkObjectLists(){
			try {
				ibkBuilder = ibkFactory.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				log.error("An ParserConfigurationException occured: "+ e.getMessage());
			}
		objectLists = ibkBuilder.newDocument();
		createItems();
	}
	
	/**
	 * All elements are created from objectLists, so they share one owner document, and a tree from
	 * another document must import them first. The six entries are appended in the order written
	 * here, which fixes their order in the output.
	 */
	private void createItems(){
		rootElement = objectLists.createElement("ObjectLists");
		// The Location entry has a FilterType child only and no FilterID.
		Element location = objectLists.createElement("ObjectList");
		location.setAttribute("name", "Location");
		Element filterTypeLocation = objectLists.createElement("FilterType");
		filterTypeLocation.setTextContent("Location");
		location.appendChild(filterTypeLocation);
		rootElement.appendChild(location);
		
		// From here each entry follows one pattern: an ObjectList with a name attribute, a
		// FilterType naming the object type, then a FilterID of "*" appended after it. A new list
		// must also be appended to rootElement, or it will not appear in the output.
		Element activeZones = objectLists.createElement("ObjectList");
		activeZones.setAttribute("name", "Active zones");
		Element filterTypeZone = objectLists.createElement("FilterType");
		filterTypeZone.setTextContent("Zone");
		Element filterId = objectLists.createElement("FilterID");
		filterId.setTextContent("*");
		activeZones.appendChild(filterTypeZone);
		activeZones.appendChild(filterId);
		rootElement.appendChild(activeZones);
		

		Element activeSurfaces = objectLists.createElement("ObjectList");
		activeSurfaces.setAttribute("name", "Active surfaces");
		Element filterTypeSurfaces = objectLists.createElement("FilterType");
		filterTypeSurfaces.setTextContent("Interface");
		Element filterIdSurface = objectLists.createElement("FilterID");
		filterIdSurface.setTextContent("*");
		activeSurfaces.appendChild(filterTypeSurfaces);
		activeSurfaces.appendChild(filterIdSurface);
		rootElement.appendChild(activeSurfaces);
		

		Element activeConstructions = objectLists.createElement("ObjectList");
		activeConstructions.setAttribute("name", "Active constructions");
		Element filterTypeConstruction = objectLists.createElement("FilterType");
		filterTypeConstruction.setTextContent("ConstructionInstance");
		Element filterIdConstruction = objectLists.createElement("FilterID");
		filterIdConstruction.setTextContent("*");
		activeConstructions.appendChild(filterTypeConstruction);
		activeConstructions.appendChild(filterIdConstruction);
		rootElement.appendChild(activeConstructions);
		
		
		Element activeModels = objectLists.createElement("ObjectList");
		activeModels.setAttribute("name", "Active models");
		Element filterTypeModels = objectLists.createElement("FilterType");
		filterTypeModels.setTextContent("Model");
		Element filterIdModel = objectLists.createElement("FilterID");
		filterIdModel.setTextContent("*");
		activeModels.appendChild(filterTypeModels);
		activeModels.appendChild(filterIdModel);
		rootElement.appendChild(activeModels);
		
		
		Element activeWindows = objectLists.createElement("ObjectList");
		activeWindows.setAttribute("name", "Active windows");
		Element filterTypeWindows = objectLists.createElement("FilterType");
		filterTypeWindows.setTextContent("EmbeddedObject");
		Element filterIdWindows = objectLists.createElement("FilterID");
		filterIdWindows.setTextContent("*");
		activeWindows.appendChild(filterTypeWindows);
		activeWindows.appendChild(filterIdWindows);
		rootElement.appendChild(activeWindows);
	}
	
	/**
	 * Returns the same element on every call, and it stays owned by this instance's document.
	 */
	Element getObjectLists(){
		return rootElement;
	}

}
