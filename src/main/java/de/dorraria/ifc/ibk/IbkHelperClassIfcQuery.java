package de.dorraria.ifc.ibk;

import com.hp.hpl.jena.query.QuerySolution;

import de.dorraria.ifc.ibk.enums.IbkEnumLogger;
import de.dorraria.ifc.ibk.ifcContainer.IfcModel;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashSet;
import java.util.List;

import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * container class to access informations contained in IFC model via SPARQL queries
 *
 */
class IbkHelperClassIfcQuery {
	private static final Logger log = Logger.getLogger(IbkHelperClassIfcQuery.class.getName());
	/**
	 * GUIDs read from the data filter file
	 */
	private static LinkedHashSet<String> IfcIds=new LinkedHashSet<String>();
	private static List<QuerySolution> locationInformation;
	
	/**
	 * creates list of data-filter IDs (GUID) and return it*
	 * @return LinkedHashSet<String> IfcIds (GUIDs)
	 */
	static LinkedHashSet<String> loadDataFilterIds(){
		
		// The set is static and never cleared, so each call adds to the IDs already loaded. File
		// order is kept and a repeated line is stored once. An empty path or a missing file
		// returns the set as it is.
		try{
			// A null path throws here and ends up in the catch below, which only logs it.
			if(IbkGlobalConstants.getPathFilterDataIds().trim().isEmpty()){
				return IfcIds;
			}
			else {
				File filterIds=new File(IbkGlobalConstants.getPathFilterDataIds());
				if(!filterIds.exists()) {
					return IfcIds;
				}
				else{			
					FileInputStream fileInputStream = new FileInputStream(IbkGlobalConstants.getPathFilterDataIds());
					DataInputStream in = new DataInputStream(fileInputStream);
					BufferedReader bReader= new BufferedReader(new InputStreamReader(in));
					String strLine="";
					while ((strLine = bReader.readLine()) != null) {
						// Blank lines are skipped, but other lines are stored untrimmed, so
						// surrounding spaces stay part of the ID.
						if(!strLine.trim().isEmpty()){

							IfcIds.add(strLine);
						}
					}
					in.close();
				}
			}
		} catch (Exception e) {//Catch exception if any
			// On any failure the IDs read so far are still returned.
			log.error(IbkEnumLogger.IBK_LOGGER_MESSAGE_IO_FAILURE.getToken()+e);
		}

		return IfcIds;
	}
	
	
	/**
	 * return SPARQL query results for information about the building location.<br>
	 * @return query solutions describing the building location
	 * @throws SdaiException 
	 */
	static List<QuerySolution> getLocationOfBuilding() throws SdaiException { 
		// The result is also kept in locationInformation, which each call overwrites.
		locationInformation=IbkConverterNandrad.getIbkOwlQeuryExecuter().findClimateLocation(IfcModel.getIfcDataModel().getGlobalId(null));
		return locationInformation;
	}
}
