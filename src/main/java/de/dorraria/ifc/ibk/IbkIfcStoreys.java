package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.IbkIfcFilter;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;

import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.lang.SdaiException;

/**
 * sets building storey properties from JSDAI interface using IbkIfcDataCollector and IbkIfcFilter*
 *
 */
class IbkIfcStoreys {

	
	static EIfcbuildingstorey [] storeys;
	static ArrayList<PropertyData> floorProperties;
	
	public IbkIfcStoreys() {}
	
		static void setStoreys() throws SdaiException{
		// Only the storeys of the first building are taken. IbkIfcBuildings.setBuildings must have run,
		// and a model without buildings throws here.
		storeys=IbkIfcFilter.getBuildingStoreysSort(IbkIfcBuildings.getBuildings()[0]);
		
	}
	
		static void setStoreyProperties() throws SdaiException{
		// Each storey replaces floorProperties, so afterwards it holds the list of the last
		// storey, tagged with its GlobalId under the key ifcId.
		for(EIfcbuildingstorey storey: storeys){
			floorProperties = IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(),storey);
			floorProperties.add(new PropertyData("ifcId", storey.getGlobalid(null), PropertyData.DataType.Property));
		}
	}
	
		
		static EIfcbuildingstorey [] getStoreys(){
		return storeys;
	}

	static ArrayList<PropertyData> getBuildingStoreyProperties(){
		return null;
	}
	
}
