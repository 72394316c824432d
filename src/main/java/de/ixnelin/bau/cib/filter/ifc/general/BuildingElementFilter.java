/*
 * Collects building elements from an IfcDataModel, which is either built from a StepDataModel or
 * passed in. The wall queries walk every storey the model reports and merge the per-storey sets
 * into one HashSet, so a wall returned for several storeys appears once. They return an array in
 * no set order. getAllWallsWithWindows builds on getAllWalls and keeps only walls whose filling
 * elements include a window. The wall queries return null when the model raises an SdaiException.
 */
package de.ixnelin.bau.cib.filter.ifc.general;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModel;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;

import java.util.HashSet;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuildingelement;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.SIfc2x3.EIfcwindow;
import jsdai.lang.SdaiException;

/**
 * Help to filter building element by different criterias.
 */
public class BuildingElementFilter {

    /**
     * Source of storeys, storey contents and filling elements; it is set once by either
     * constructor and never replaced.
     */
    private IfcDataModel ifcData;

    /**
     * @param model StepDataModel
     * @throws SdaiException
     * @throws ParsingException
     */
    public BuildingElementFilter(StepDataModel model) throws SdaiException, ParsingException {
        // Any SdaiException or ParsingException thrown while building the data model propagates
        // out of the constructor.
        this.ifcData = new IfcDataModelImpl(model);
    }

    /**
     * @param ifcData IfcDataModel
     */
    public BuildingElementFilter(IfcDataModel ifcData) {
        this.ifcData = ifcData;
    }

    /**
     * Get all standard walls from all storeys.
     * @return
     */
    public EIfcwallstandardcase[] getAllStandardWalls() {
        try {
            EIfcbuildingstorey[] storeys = ifcData.getBuildingStoreys();
            Set<EIfcwallstandardcase> result = new HashSet<>();
            for (EIfcbuildingstorey eIfcbuildingstorey : storeys) {
                // Asking by EIfcwallstandardcase.class narrows each storey's elements to that
                // type.
                Set<EIfcwallstandardcase> walls = ifcData.getBuildingElementsInStorey(eIfcbuildingstorey, EIfcwallstandardcase.class);
                result.addAll(walls);
            }
            // The order is the HashSet's iteration order, not the storey order.
            return result.toArray(new EIfcwallstandardcase[result.size()]);
        } catch (SdaiException e) {
            // A failure on any storey discards the walls already gathered, so callers get null
            // rather than a partial array.
            return null;
        }
    }

    /**
     * Get all walls from all storeys.
     * @return
     */
    public EIfcwall[] getAllWalls() {
        try {
            EIfcbuildingstorey[] storeys = ifcData.getBuildingStoreys();
            Set<EIfcwall> walls = new HashSet<>();
            for (EIfcbuildingstorey eIfcbuildingstorey : storeys) {
                // Merged across storeys the same way as in getAllStandardWalls, so duplicates
                // collapse.
                walls.addAll(ifcData.getBuildingElementsInStorey(eIfcbuildingstorey, EIfcwall.class));
            }
            return walls.toArray(new EIfcwall[walls.size()]);
        } catch (SdaiException e) {
            return null;
        }
    }

    /**
     * Get all windows in a given building element.
     * @param element
     * @return
     */
    public EIfcwindow[] getAllWindowsInBuildingElement(EIfcbuildingelement element) {
        Set<EIfcwindow> result = ifcData.getFillingElement(element, EIfcwindow.class);
        // Converted to an array so that getAllWallsWithWindows can test its length.
        return result.toArray(new EIfcwindow[result.size()]);

    }

    /**
     * get all walls containing at least one window.
     * @return
     */
    public EIfcwall[] getAllWallsWithWindows() {
        EIfcwall[] walls = getAllWalls();
        // A null from getAllWalls means a storey lookup failed. That null is passed on instead of
        // an empty array, so callers can tell a failure from a model with no walls.
        if (walls == null) {
            return null;
        }
        Set<EIfcwall> result = new HashSet<>();
        for (EIfcwall wall : walls) {
            // Each wall triggers its own filling-element lookup, so the cost grows with the number
            // of walls.
            EIfcwindow[] windows = getAllWindowsInBuildingElement(wall);
            if (windows.length > 0) {
                result.add(wall);
            }
        }
        return result.toArray(new EIfcwall[result.size()]);
    }
}
