package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;
import java.util.Map;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.lang.SdaiException;

/**
 * container class to get buildings from IfcModel using JSDAI interface
 *
 */
class IbkIfcBuildings {

		static EIfcbuilding[] buildings;
		static ArrayList<PropertyData> buildingProperties;
		
		IbkIfcBuildings() throws SdaiException{

		}

		static void setBuildings() throws SdaiException{
			
			Map<String,EIfcbuilding> buildingsMap	= 
				IfcModel.getIfcDataModel().getBuildings();
			
			// The array follows the iteration order of the map returned by getBuildings.
			buildings=buildingsMap.values().toArray(new EIfcbuilding[buildingsMap.size()]);
		}
		static void setBuildingProperties(){
			
			// setBuildings must run first, since buildings is null until then. Each pass replaces
			// buildingProperties, so afterwards it holds the properties of the last building only.
			for(EIfcbuilding building : buildings){
				buildingProperties=IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(), building);
		}
		}

		/**
		 * @return EIfcbuilding[] - all buildings of the model as array of building entities
		 */
		static EIfcbuilding[] getBuildings(){

			// This is null before setBuildings. Callers such as IbkIfcStoreys read index 0.
			return buildings;

		}

		/**
		 * @return propertyBag buildingProperties, an ArrayList of PropertyData type with properties
		 * using JSDAI interface and IbkIfcDataCollector
		 */
		static ArrayList<PropertyData> getBuildingProperties(){

			return buildingProperties;
		}

	
}
