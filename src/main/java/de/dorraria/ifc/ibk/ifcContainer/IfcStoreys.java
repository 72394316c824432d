package de.dorraria.ifc.ibk.ifcContainer;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.types.PropertyData;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * 
 * Class storing Storeys resulted from an interpretation of an IfcModel Object. There are
 * only two cases covered in this class: either there is only one EIfcBuldung instance, than this
 * EIfcBuilding is processed, or there are more than one EIfcBuldings, that are at the moment 
 * in this case not supported. The data will be collected and organized for further processing.
 * The number of EIfcBuildings is identified through the size of an Array of EIfcBuildings. 
 * Regarding a multiple Buildings case code amendments are on the to-do list.
 * 
 * General Code Structure in this class:
 * 1. storing of only one EIfcBuilding will be here processed
 * 2. in the case of more than one EIfcBuilding an Object of an empty IfcStoreys will be returned
 * 
 */
class IfcStoreys {
	
	// Logger
	private static Logger log = Logger.getLogger(IfcStoreys.class.getName());
	
	/** Instance of <code>IfcStoreys</code>. */
	private static IfcStoreys storeys = null;
	
	/** Array of buildings, provides IfcBuildings.*/
	private EIfcbuilding[] buildings = IfcBuildings.getInstance().getBuildings();
	
	/** Array of storeys, provides IfcStoreys.*/
	private EIfcbuildingstorey[] storeysArray;
	
	/** List of detected properties of the storey.*/
	private ArrayList<PropertyData> floorProperties;
	
	/** Set of GlobalIds. */
	private Set<String> GUIDs;
	
	/** Map including GlobalId (string) and matching <code>EIfcbuildingstorey</code> instance. */
	private Map<String, EIfcbuildingstorey> storeyMap;
	

	/**
	 * Constructor for IfcStoreys. When an instance of IfcStoreys is created the
	 * data will be collected and organized for further processing.
	 * 
	 * @throws SdaiException
	 * 			is thrown when the connection to the Ifc file fails or the explicit
	 * 			<code>throws</code> - <code>getBuildingStoreys()</code>
	 * 								- <code>getGlobalid</code>
	 * @throws StoreySortException for a problem with sorting of storeys
	 */
	private IfcStoreys() throws SdaiException, StoreySortException{
		
		// Field initialisers, including the IfcBuildings lookup, have run before this line, so the
		// building count is already known.
		this.GUIDs = new HashSet<String>();
		this.storeyMap = new HashMap<String, EIfcbuildingstorey>();
		
		/* if there is only one Building in the Ifc a Storeys instance will be returned
		 */
		if (this.buildings.length == 1) {
			// Storeys and their properties are read only when the model holds exactly one
			// building.
			log.info("One building in Ifc file found.");
			
			// read all BuildingStoreys, for every storey: GlobalId of Storey and Storey instance will be put to the maps
			this.storeysArray = IfcModel.getIfcDataModel().getBuildingStoreys();
			// A duplicate GlobalId leaves one set entry, and the map keeps the storey seen last.
			for (int i = 0; i < storeysArray.length; i++) {
				String key = storeysArray[i].getGlobalid(null);
				this.GUIDs.add(key);
				this.storeyMap.put(key, storeysArray[i]);
			}
			
			// read in the properties of the storeys (the data is provided in the Ifc File) 
			setStoreyProperties();
			
		} else {
			// In this branch storeysArray and floorProperties stay null while GUIDs and storeyMap
			// stay empty, so getStoreys and getStoreyProperties return null.
			if (this.buildings.length > 1) {
				log.error("Multiple building Ifc files are not supported, yet. Storeys will not be stored.");			
			} else {
				log.error("Error during the storing of Storeys. No buildings in Ifc file available.");
			}	
		}
	}
	
	/**
	 * Returns an Object of IfcStoreys. <p> 
	 * (Singleton Pattern)<p>
	 * 
	 * @return IfcStoreys
	 * 				the instance of this.storeys
	 * @throws SdaiException
	 * 			if there is a problem with getting data while creating an instance throws
	 * 			SdaiException
	 * @throws StoreySortException for a problem with sorting of storeys
	 */
	static IfcStoreys getInstance() throws SdaiException, StoreySortException {
		if(storeys == null) {
			// Built once; a model parsed again later is not reflected here.
			storeys = new IfcStoreys(); 
		}
		return storeys;
	}
	
	/**
	 * Stores the property data from the processed storeys in a <code>{@link PropertyData}</code> array list.
	 * Only the properties of the last storey are kept.
	 *  
	 * @throws SdaiException for the explicit <code>throws</code> of <code>getGlobalid</code>
	 */
	private void setStoreyProperties() throws SdaiException {
		for (EIfcbuildingstorey storey:this.storeysArray) {
			// Each storey overwrites floorProperties, so only the last storey's list remains, with
			// its own ifcId entry; with no storeys it stays null.
			this.floorProperties = IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(), storey); 
			this.floorProperties.add(new PropertyData("ifcId", storey.getGlobalid(null), PropertyData.DataType.Property));
		}	
	}
	
	/**
	 * Returns the internal set, not a copy.
	 */
	Set<String> getStoreyGUIDs(){
		return this.GUIDs;
	}
	
	ArrayList<PropertyData> getStoreyProperties() {
		return this.floorProperties;
	}
	
	EIfcbuildingstorey[] getStoreys() {
		return this.storeysArray;
	}
	
	Map<String, EIfcbuildingstorey> getStoreyMap(){
		return this.storeyMap;
	}
}
