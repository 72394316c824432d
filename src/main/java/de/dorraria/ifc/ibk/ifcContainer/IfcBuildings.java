package de.dorraria.ifc.ibk.ifcContainer;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.lang.SdaiException;

/**
 * Class storing the EIfcBuildings resulted from an interpretation of an IfcModel Object. The data will be
 * collected and organized for further processing within a building. The EIfcBuildings are provided
 * through an Array of EIfcBuildings and a map keyed by their GlobalIds.
 */
class IfcBuildings {

	/** Instance of <code>IfcBuildings</code>. */
	private static IfcBuildings buildings = null;
	
	/** Array of <code>EIfcbuilding</code> instances. */
	private EIfcbuilding[] buildingsArray;
	
	/** List of GlobalIds of all EIfcbuildings. */
	private List<String> GUIDs;
	
	/** Set of GlobalIds. */
	private Set<String> buildingGUIDs;
	
	/** Map including GlobalId (string) and matching <code>EIfcBuilding</code> instance. */
	private Map<String, EIfcbuilding> buildingsMap;
	
	/** List of detected properties of the building.*/
	static ArrayList<PropertyData> buildingProperties;
	
	/**
	 * Constructor for IfcBuildings. When an instance of IfcBuildings is created the
	 * data will be collected and organized for further processing.
	 * @throws SdaiException
	 * 			is thrown when the connection to the Ifc file fails or the explicit
	 * 			<code>throws</code> - <code>getBuildingIDs()</code>
	 * 								- <code>getBuildings()</code>
	 */
	
	private IfcBuildings() throws SdaiException{
		
		/* collect all IfcBuldings from the Model
		 */
		IfcModel.getIfcDataModel().getBuildingIDs();
		// Copied into a list and a set, so later changes to the model's ID collection do not reach
		// this instance; the set backs the contains checks in SpaceSelectionList.
		this.GUIDs = new ArrayList<String>(IfcModel.getIfcDataModel().getBuildingIDs());
		this.buildingGUIDs = new HashSet<String>(GUIDs);
		/* allocate all EIfcbuldings to one map, the map keys are built
		from the IfcBuildings GUIDs  
		 */
		this.buildingsMap = IfcModel.getIfcDataModel().getBuildings();
		// The array follows the map's iteration order; IfcSpaces and IfcStoreys check its length
		// and go on only for exactly one building.
		buildingsArray = buildingsMap.values().toArray(new EIfcbuilding[buildingsMap.size()]);

	}
	
	/**
	 * Returns an Object of IfcBuildings. <p> 
	 * (Singleton Pattern)<p>
	 * 
	 * @return IfcBuildings
	 * 				the instance of this.buildings
	 * @throws SdaiException
	 * 			if there is a problem with getting data while creating an instance throws
	 * 			SdaiException
	 */
	static IfcBuildings getInstance() throws SdaiException{
		// Built once. IfcModel.setIfcDataModell must have run before, because getIfcDataModel
		// returns null until the file has been parsed.
		if(buildings==null) {
			buildings = new IfcBuildings(); 
		}
		return buildings;
	}

	/**
	 * Reads the properties of every IfcBuilding; the properties of the last building are kept.
	 */
	void setBuildingProperties() {
		for (EIfcbuilding building: this.buildingsArray){
			// Each pass overwrites the shared static list, so with several buildings only the last
			// one's properties remain; with no buildings it keeps its earlier value, null at
			// first.
			buildingProperties = IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(), building);	
		}
	}
	
	Map<String, EIfcbuilding> getBuildingMap() {
		return this.buildingsMap;
	}
	
	/**
	 * Returns the internal set, not a copy.
	 */
	Set<String> getGUIDs() throws SdaiException{
		return this.buildingGUIDs;
	}
	
	/**
	 * Returns the detected properties of the building.
	 * 
	 * @return <code>ArrayList< PropertyData ></code> of the building properties
	 */
	
	ArrayList<PropertyData> getBuildingProperties() {
	// The list is static, so every caller sees the result of the latest setBuildingProperties
	// call.
	return IfcBuildings.buildingProperties;
	}
	
	/**
	 * Returns an array of EIfcBuildings from the ifc Model
	 * 
	 * @return	array of EIfcBuildings
	 */
	EIfcbuilding[] getBuildings() {
		return this.buildingsArray;
	}
	
};
