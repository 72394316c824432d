package de.dorraria.ifc.ibk.ifcContainer;

import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * The <code>ZoneIdentifier</code> is responsible for handling <code>Nandrad</code> zone IDs and <code>Ifc</code> GUIDs 
 * in an appropriate way. In this class the <code>Nandrad</code> ZoneID assigned to Ifcspace is counted appropriately 
 * without duplications.
 * 
 */


public final class ZoneIdentifier {
	
	// logger
	private static final Logger log = Logger.getLogger(ZoneIdentifier.class.getName());
	
	/** Instance of <code>ZoneIdentifier</code>. */
	private static ZoneIdentifier container = null;
	
	/** List of <code>IfcSpaces</code> which have been mapped to a set of <code>Nandrad</code> ZoneID. */
	private ArrayList< String > zoneList;
	
	/** 
	 * Constructor for <code>ZoneIdentifier</code>. <p> 
	 * If {@link #container} a new <code>Zone Identifier</code> is initialized. 
	 */
	private ZoneIdentifier(){
		zoneList = new ArrayList< String >();
		// Index 0 holds a placeholder, so zone IDs count from 1 and 0 can mean "not found".
		zoneList.add(0,"Zone not in list");
	
	}
	
	/**
	 * Returns an Object of <code>ZoneIdentifier</code>. <p> 
	 * (Singleton Pattern)<p>
	 * 
	 * @return an instance of <code>container</code>.
	 */
	public static ZoneIdentifier getInstance(){
		if (container == null) {
			container = new ZoneIdentifier();
		}
		return container;
	}
	
	/**
	 * Method that add an <code>Ifc</code>Space to the list of Zones
	 * 
	 * @param nandradZoneID to assign idZone to <code>Nandrad</code> file
	 * @param ifcGUID IfcSpace to be checked.
	 */
	
	public void setCounter(int nandradZoneID, String ifcGUID){
		// Inserting at an index shifts later entries up; the index must lie between 0 and the list
		// size. Adding zones 1, 2, 3 in that order keeps each GUID at its zone ID.
		this.zoneList.add(nandradZoneID, ifcGUID);
		log.info("IFC GUID: "+ifcGUID);
	}
	
	/**
	 * Method that get the ZoneID for a certain IFC GUID
	 * 
	 * @return nandradZoneID idZone for <code>Nandrad</code> file.
	 */
	public int getNandradZoneID(String ifcGUID){
		// For a GUID stored twice the first, lower ID wins; an unknown GUID maps to 0, the
		// placeholder slot.
		int nandradZoneID = this.zoneList.indexOf(ifcGUID);
		// GUID not in list
		if(nandradZoneID==-1) nandradZoneID =0;
		return nandradZoneID;
	}
		
}
