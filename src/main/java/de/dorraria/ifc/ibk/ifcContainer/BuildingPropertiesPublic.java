package de.dorraria.ifc.ibk.ifcContainer;

import de.dorraria.ifc.ibk.IbkGlobalConstants;
import de.ixnelin.bau.cib.exceptions.ifc.StoreySortException;

import java.util.HashSet;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

import org.apache.log4j.Logger;

/**
 * Public entry to the space selection; the constructor and getSelectedSpaces both end at the
 * SpaceSelectionList singleton.
 */
public class BuildingPropertiesPublic {
	
	private static final Logger log = Logger.getLogger(BuildingPropertiesPublic.class.getName());
	/**
	 * Static, so every instance and the static getter share one reference, which always ends up
	 * pointing at the same singleton.
	 */
	private static SpaceSelectionList list;
	
	/*
	 * **************************** C O N S T R U C T O R *****************************
	 */

	/**
     * This is main constructor for the Object. here the process of data storing starts 
     * when a new object will be instantiated. The processing of the storing of data from the
     * IFC file and the export.filter.txt file take place via the <code>SpaceSelectionList</code>.
     * @throws SdaiException 	The SdaiException is thrown whenever the SdaiContext can't be initiated 
     * 							and no EspaceSettings instance can be established. This behavior is 
     * 							triggered by the explicit throws of the IfcBuilding class  
     * 							the IfcStoreys class, the IfcSpaces class and the methods 
     * 							called from there.
     * @throws StoreySortException 
     * 						StoreySortException if storeys can't be sorted.
     */
	public BuildingPropertiesPublic() throws SdaiException, StoreySortException{
        fillContainer();
	}
	
	/*
	 * ********************************** M E T H O D S ***********************************
	 */

    /**
     * This method is the initialisation point in the <code>BuildingPropertiesPublic</code> class. It
     * initialises the selection list of spaces.
     * @throws SdaiException 	The SdaiException is thrown whenever the SdaiContext can't be initiated
     * 							and no <code>EspaceSettings</code> instance can be established. This behavior is
     * 							triggered by the explicit throws of the {@link de.dorraria.ifc.ibk.ifcContainer.IfcBuildings} class  
     * 							the {@link de.dorraria.ifc.ibk.ifcContainer.IfcStoreys} class, the {@link de.dorraria.ifc.ibk.ifcContainer.IfcSpaces} class
     * 							and the methods called from there.
     * @throws StoreySortException 
     * 						<code>StoreySortException</code> if storeys can't be sorted.
     */
    private void fillContainer() throws SdaiException, StoreySortException{
        // getInstance reads the filter file only on its first call; later calls ignore the path
        // and return the list already interpreted.
        list = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
    }
    
    // TODO change it to a more useful method structure
    public static HashSet<EIfcspace> getSelectedSpaces() throws SdaiException, StoreySortException {
    	log.info("Start reading selection list of spaces");
    	// Repeats the lookup so this static method also works when no instance of this class was
    	// ever constructed.
    	list = SpaceSelectionList.getInstance(IbkGlobalConstants.getPathFilterDataIds());
    	// Returns the list's own set, not a copy, so changes made by a caller are seen by every
    	// other user of the selection.
    	return list.getInterpretedSpaces();
    }
	
	
}
