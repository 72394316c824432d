package de.dorraria.ifc.ibk.ifcContainer;

import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * Reads GlobalIds, one per line, from the export filter file and turns them into the set of
 * selected spaces; each line may name a building, a storey or a space.
 */
public final class SpaceSelectionList {

	//Logger
	private static Logger log = Logger.getLogger(SpaceSelectionList.class.getName());

	/**
	 * The first path given to getInstance decides the content for the whole run.
	 */
	private static SpaceSelectionList container = null;
	
	/** File containing the IFC GUIDs of the building, storeys and/or spaces that should be exported to the simulation model. */
	private File exportFilterFile;

	/** Allows the open a file as a stream. */
	private FileInputStream fileInputStream;

	/** Allows to read data from the opened input stream. */
	private DataInputStream dataInputStream;

	/** Used for reading text from the character-input stream. */
	private BufferedReader bufferedReader;
	
	/** List of (IFC) globalid contained in the IFC file that should be used in the simulation. */
	private Set<String> spaceSet;
	
	/**
	 * GlobalIds of the selected spaces, created afresh by selectionListInterpret.
	 */
	private Set<String> interpretedSpaceSet;
	
	private Set<EIfcspace> interpretedEIfcSpaces = new HashSet<EIfcspace>();
	
	
	
	/**
	 * Constructor for SpaceSelectionList. <p>
	 * 
	 * When the list is initiated, it reads contained GUIDs for buildings, storeys or spaces from the export filter file.
	 * 
	 * @throws SdaiException 
	 * @throws StoreySortException 
	 */
	private SpaceSelectionList(String linkToExportFilter) throws SdaiException, StoreySortException{
		
		spaceSet = new HashSet<String>();
		
		// initialization of the file containing the export filter information
		this.exportFilterFile = new File(linkToExportFilter);
		
		try {
			// read the export filter file
			log.info("Start reading the export.filter.txt file.");
			// A missing file is not fatal: the FileNotFoundException branch interprets an empty
			// filter, which selects all spaces.
			this.fileInputStream= new FileInputStream(exportFilterFile);
			this.dataInputStream= new DataInputStream(this.fileInputStream);
			// InputStreamReader decodes with the platform default charset.
			this.bufferedReader= new BufferedReader(new InputStreamReader(this.dataInputStream));
			
			String stringInputLine= "";
			while ((stringInputLine = this.bufferedReader.readLine()) != null) {
				// Lines are added unchanged, so surrounding whitespace or an empty line becomes
				// its own entry, which matches no IFC GlobalId.
				addIfcGUID(stringInputLine);
			}
			
			log.info("Items in spaceSet: "+ spaceSet.size());
			
			selectionListInterpret();
			
		} catch(FileNotFoundException e) {
			log.error("FileNotFoundException in SpaceSelectionList during the reading the export-filter.txt file. All spaces will be simulated" + e.getMessage());
			// spaceSet is still empty here, since the file could not be opened.
			selectionListInterpret();
		}catch (IOException e){
			log.error("IOException in SpaceSelectionList during the reading the export-filter.txt file. All spaces will be simulated" + e.getMessage());
			// an empty filter selects all spaces
			spaceSet.clear();
			// Lines read before the failure were discarded above, so a partial read never gives a
			// partial selection.
			selectionListInterpret();
		} finally {
			try {
				if (this.bufferedReader != null)
					this.bufferedReader.close();
			} catch (IOException e) {
				// the filter was read already
			}
		}
		
	}

	/**
	 * The path is used only on the first call; later calls return the list built from that first
	 * path.
	 */
	public static SpaceSelectionList getInstance(String linkToExportFilter) throws SdaiException, StoreySortException{
		if (container == null) {
			// Construction reads and interprets the file and needs a parsed IfcModel through
			// IfcBuildings, IfcStoreys and IfcSpaces.
			container = new SpaceSelectionList(linkToExportFilter);
		}
		return container;
	}
	
	/**
	 * This method is intended for getting the IfcSpaces from the spaceSet and storing them in interpretedEIfcSpaces
	 * 
	 * @throws SdaiException
	 */
	private void selectionListInterpret() throws SdaiException, StoreySortException {
		
		// collect the IfcGUIDs of the buildings
		
		IfcBuildings buildings = IfcBuildings.getInstance();
		Set<String> buildingIFC = buildings.getGUIDs();
		Set<String> buildingFilter = new HashSet<String>();
		
		// collect the IfcGUID's of the storeys
		IfcStoreys storeys = IfcStoreys.getInstance();
		Set<String> storeyIFC = storeys.getStoreyGUIDs();
		Set<String> storeyFilter = new HashSet<String>();
		
		Map<String, EIfcbuildingstorey> storeysMap = storeys.getStoreyMap();
		
		// collect the IfcGUID's of the spaces
		IfcSpaces spaces = IfcSpaces.getInstance();
		Set<String> spaceIFC = spaces.getSpaceGUID();
		Set<String> spaceFilter = new HashSet<String>();
		
		Map<String, EIfcspace> spaceMap = spaces.getSpaceMap();
		
		//empty interpretedSpaceSet
		interpretedSpaceSet = new HashSet<String>();
		
		log.info("Start interpretation of filtered spaces");
		
		// A GlobalId matching several kinds lands in each matching filter; one matching nothing is
		// dropped without a log entry.
		for (String filterGUID : spaceSet){
			if (buildingIFC.contains(filterGUID)){
				buildingFilter.add(filterGUID);
				log.info("Building found");
			}
			if (storeyIFC.contains(filterGUID)){
				storeyFilter.add(filterGUID);
				log.info("Storey found");
			}
			if (spaceIFC.contains(filterGUID)){
				spaceFilter.add(filterGUID);
				log.info("Space found");
			}
		}
		
		// All spaces are selected when the filter matched nothing or only buildings. With one
		// building, a filter naming just that building gives the same result as an empty filter.
		if ((spaceFilter.isEmpty() && storeyFilter.isEmpty() && !buildingFilter.isEmpty()) || (buildingFilter.isEmpty() && storeyFilter.isEmpty() && spaceFilter.isEmpty())){
			log.error("No spaces or storeys in list: All spaces from current file will be used.");
			// Spaces come straight from the model here, not from IfcSpaces, so this path runs even
			// when IfcSpaces is empty.
			for (EIfcspace sp : IfcModel.getIfcDataModel().getSpaces()){
				interpretedSpaceSet.add(sp.getGlobalid(null));
			}
		} else {
			log.info("Spaces and/or storeys in list");
			
			//If spaceFilter is not empty, add spaces to HashList
			if (!spaceFilter.isEmpty()){
				interpretedSpaceSet.addAll(spaceFilter);
				log.info("Spaces added because spaceFilter is not empty");
			}
			
			//If storeyFilter is not empty, get all spaces in containing storeys and add to HashList
			if (!storeyFilter.isEmpty()){
				// A storey contributes all its spaces only if none of them was named on its own.
				// Example: storey S holds spaces A, B and C; the filter {S, A} selects only A,
				// while {S} selects A, B and C.
				for (String GUID : storeyFilter) {
					EIfcbuildingstorey currentStorey = storeysMap.get(GUID);
					boolean check = false;
					EIfcspace[] space = IfcModel.getIfcDataModel().getSpacesInStorey(currentStorey);
					for (EIfcspace sp : space){
						if (spaceFilter.contains(sp.getGlobalid(null))){
							check = true;
							break;
						}
					}
					if (!check){
						for (EIfcspace sp : space){
							interpretedSpaceSet.add(sp.getGlobalid(null));
						}
					}
				}
				
			}
		}
		
		// The entities come from the IfcSpaces map, which is filled only for a model with exactly
		// one building.
		for (String GUID : interpretedSpaceSet){
			interpretedEIfcSpaces.add(spaceMap.get(GUID));
		}
		
		log.info("Number of spaces in list: "+interpretedSpaceSet.size());

	}

	public HashSet<EIfcspace> getInterpretedSpaces(){
		// The cast holds because the field is always a HashSet; callers get the live set, not a
		// copy.
		return (HashSet<EIfcspace>)this.interpretedEIfcSpaces;
	}
	
	public Set< String > getInterpretedSpaceList(){
		// Returns the live set, not a copy.
		return this.interpretedSpaceSet;
	}
	

	
	/**
	 * Adds space to set
	 * 
	 * @param ifcGlobalId globalid of selected space
	 */
	private void addIfcGUID(String ifcGlobalId){
		this.spaceSet.add(ifcGlobalId);
	}
}
