/*
 * Wraps one IFC space together with the property list read for it at construction. Properties come
 * from IbkIfcDataCollector using the shared IfcModel data model, so IfcModel.setIfcDataModell must
 * have run first.
 */
package de.dorraria.ifc.ibk.ifcContainer;

import de.dorraria.ifc.IbkIfcDataCollector;
import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.enums.IbkEnumSimulation;
import de.dorraria.ifc.types.PropertyData;

import java.util.ArrayList;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

class IfcSpace {
	
	// Logger
	private static final Logger log = Logger.getLogger(IfcSpace.class.getName());
	
	private EIfcspace space;
	private ArrayList< PropertyData > spaceProperties;
	
	IfcSpace(EIfcspace space) {
		this.space = space;
		this.setSpaceProperties(space);
	}
	
	private void setSpaceProperties( EIfcspace space ) {
		try {
			this.spaceProperties = IbkIfcDataCollector.getProperties(IfcModel.getIfcDataModel(), space);
			// The space's GlobalId is appended as an extra property under the IBK_CIB_IFCID token.
			this.spaceProperties.add(new PropertyData(IbkEnumSimulation.IBK_CIB_IFCID.getToken(), space.getGlobalid(space), PropertyData.DataType.Property));
			
		} catch (SdaiException e) {
			log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_PROPERTY_DATA_ERROR.getToken()+e);
		}
	}
	
	EIfcspace getEIfcspace() {
		return this.space;
	}
	
	ArrayList<PropertyData> getSpaceProperties() {
		return spaceProperties;
	}
	
	
}
