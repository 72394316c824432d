/*
 * Copies the spaces returned by IbkIfcFilter.getAllSpacesSort into one shared static set.
 */
package de.dorraria.ifc.ibk;

import de.dorraria.ifc.IbkIfcFilter;

import java.util.HashSet;
import java.util.Set;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

/**
 * get information about spaces from IFC file using JSDAI interface*
 *
 */
class IbkIfcSpaces {
	
	static Set <EIfcspace> spaces= new HashSet<EIfcspace>();
	
	
	static void setSpaces() throws SdaiException{
		
		EIfcspace[] sortedSpaces=IbkIfcFilter.getAllSpacesSort();
		
		for(EIfcspace space:sortedSpaces){
			
			// The HashSet drops the sorted order and duplicates, and repeated setSpaces calls add
			// to the same set.
			spaces.add(space);

		}
	}
	
	
	static Set <EIfcspace> getSpaces(){
		
		return spaces;
	}

}
