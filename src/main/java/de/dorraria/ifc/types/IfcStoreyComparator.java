/*
 * Orders building storeys by ascending elevation, so a storey at -3.0 sorts before one at 0.0. If
 * reading an elevation throws, the error is logged and any value not yet read stays 0.0, so that
 * storey compares like one with elevation 0.0.
 */
package de.dorraria.ifc.types;

import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.lang.SdaiException;

public class IfcStoreyComparator implements Comparator<EIfcbuildingstorey>
{
	private final static Logger logger = Logger.getLogger(IfcStoreyComparator.class.getName());
	
    @Override
    public int compare(EIfcbuildingstorey storey1, EIfcbuildingstorey storey2)
    {
    	double elevationStorey1 = 0.0;
    	double elevationStorey2 = 0.0;
    	
    	try {
    		elevationStorey1 = storey1.getElevation(storey1);
    		elevationStorey2 = storey2.getElevation(storey1);
    	} catch (SdaiException e) {
    		logger.log(Level.SEVERE, IfcStoreyComparator.class.getName()+"::compare", e);
    	}

        if(elevationStorey1 < elevationStorey2)
            return -1;
        else if(elevationStorey1 > elevationStorey2)
            return 1;
        else
            return 0;
    }
}
