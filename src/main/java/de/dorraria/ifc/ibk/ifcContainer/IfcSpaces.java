package de.dorraria.ifc.ibk.ifcContainer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

/**
 * Class storing the EIfcSpaces resulted from an interpretation of an IfcModel Object. There are
 * only two cases covered in this class: either there is only one EIfcBuldung instance, than teh interpretataion
 * of the IfcSpaces will continue or there are more than one EIfcBuldings, that are at the moment in this case not
 * supported. The data will be collected and organized for further processing within a building. In detail the number of
 * EIfcBuildings is identified through an Array of EIfcBuildings.
 * Regarding a multiple Buildings case code amendments are on the to-do list.
 * 
 * General Code Structure in this class:
 * 1. storing of only one EIfcBuilding will be here processed
 * 2. in the case of more than one EIfcBuilding an Object of an empty IfcSpaces will be returned
 * 
 */
class IfcSpaces {

	/** Array of buildings, provides IfcBuildings.*/
	private EIfcbuilding[] eifcBuildings;
	
	/** Instance of <code>IfcSpaces</code>. */
	private static IfcSpaces spaces= null;
	
	/** Set of <code>EIfcspace</code> instances. */
	private Set< EIfcspace > spaceSet;
	
	/** Set of GlobalIDs. */
	private Set< String > spaceGUIDs;
	
	/** Map including GlobalId (string) and matching <code>EIfcSpace</code> instance. */
	private Map<String, EIfcspace> spacesMap;
	
	/**
	 * Constructor for IfcSpaces. When an instance of IfcSpaces is created the
	 * data will be collected and organized for further processing.
	 * @throws SdaiException
	 * 			is thrown when the connection to the Ifc file fails or the explicit
	 * 			<code>throws</code> - <code>getBuildingIDs()</code>
	 * 								- <code>getSpaces()</code>
	 * 								- <code>getGlobalid()</code>
	 * 								- <code>getBuildings()</code>
	 */
	private IfcSpaces() throws SdaiException{
		
		// The collections are created before the building check, so the zero- or multi-building
		// case still returns empty, non-null sets and map.
		this.spaceSet = new HashSet<EIfcspace>();
		this.spaceGUIDs = new HashSet<String>();
		this.spacesMap = new HashMap<String, EIfcspace>();
		
		// Needs IfcBuildings and, through it, a model already parsed by IfcModel.
		IfcBuildings buildings = IfcBuildings.getInstance();
		this.eifcBuildings = buildings.getBuildings();
		
		/* if there are more than one IfcBuildings in the Ifc file, than an empty IfcSpaces instance will be returned
		 * 
		 */
		if (this.eifcBuildings.length == 1) {
			// Spaces are read only with exactly one building; with zero or several buildings all
			// three collections stay empty.
			for (EIfcspace currentSpace: IfcModel.getIfcDataModel().getSpaces()){
				String key = currentSpace.getGlobalid(null);
				// A duplicate GlobalId leaves one set entry, and the map keeps the space seen
				// last.
				this.spaceGUIDs.add(key);
				this.spacesMap.put(key, currentSpace);
				this.spaceSet.add(currentSpace);
			}
		} else {
			return;
		}
	}
	
	/**
	 * Returns an Object of IfcSpaces. <p> 
	 * (Singleton Pattern)<p>
	 * 
	 * @return IfcSpaces
	 * 				the instance of this.spaces
	 * @throws SdaiException
	 * 			if there is a problem with getting data while creating an instance throws
	 * 			SdaiException
	 */
	static IfcSpaces getInstance() throws SdaiException{
		// Built once; a model parsed again later is not reflected here.
		if(spaces== null) {spaces= new IfcSpaces(); }
		return spaces;
	}
	
	Set<EIfcspace> getSpaces() {
		return this.spaceSet;
	}
	
	Set<String> getSpaceGUID() {
		return this.spaceGUIDs;
	}
	
	Map<String, EIfcspace> getSpaceMap() {
		return this.spacesMap;
	}
}
