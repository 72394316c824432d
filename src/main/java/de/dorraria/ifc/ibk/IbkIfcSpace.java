/*
 * Wraps one IFC space and, at construction, collects its property data through
 * IbkIfcDataCollector, adding an entry that holds the space's global ID under the IBK_CIB_IFCID
 * token.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.enums.IbkEnumSimulation;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;
import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/** 
 * set space properties data of the IFC file
 *
 */

class IbkIfcSpace {
	private static final Logger log = Logger.getLogger(IbkIfcSpace.class.getName());

	private EIfcspace space;
	private ArrayList<PropertyData> spaceProperties;



	IbkIfcSpace(EIfcspace space) {
		this.space=space;
		this.setSpaceProperties(this.space);
	}

	private void setSpaceProperties(EIfcspace space){
		//use JSDAI interface
		try {
			spaceProperties =IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(), space);
			// On SdaiException the error is only logged, so spaceProperties stays null if
			// collecting fails, or lacks the ID entry if reading the global ID fails.
			spaceProperties.add(new PropertyData(
					IbkEnumSimulation.IBK_CIB_IFCID.getToken(),
					space.getGlobalid(space),PropertyData.DataType.Property));

		} catch (SdaiException e) {
			log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_PROPERTY_DATA_ERROR.getToken()+e);
		}
	}

	EIfcspace getEIfcspace() {
		return space;
	}
	
	ArrayList<PropertyData> getSpaceProperties(){
		// Returns the list itself, so changes made by callers show up in this object.
		return spaceProperties;
	}
}
