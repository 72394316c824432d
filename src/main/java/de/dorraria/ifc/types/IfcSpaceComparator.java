/*
 * Orders spaces by name with plain String.compareTo, so the order is lexicographic and
 * case-sensitive, and "10" sorts before "9". If reading a name throws, the error is logged and any
 * name not yet read compares as the empty string.
 */
package de.dorraria.ifc.types;

import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import jsdai.SIfc2x3.EIfcspace;
import jsdai.lang.SdaiException;

public class IfcSpaceComparator implements Comparator<EIfcspace>
{
	private final static Logger logger = Logger.getLogger(IfcSpaceComparator.class.getName());
	
    @Override
    public int compare(EIfcspace space1, EIfcspace space2)
    {
    	String nrName_1 = "";
    	String nrName_2 = "";
    	
    	try {
    		nrName_1 = space1.getName(null);
    		nrName_2 = space2.getName(null);
    	} catch (SdaiException e) {
    		logger.log(Level.SEVERE, IfcSpaceComparator.class.getName()+"::compare", e);
    	}
    	
        return (nrName_1.compareTo(nrName_2));
    }
}
