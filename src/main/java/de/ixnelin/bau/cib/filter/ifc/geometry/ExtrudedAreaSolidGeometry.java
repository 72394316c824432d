package de.ixnelin.bau.cib.filter.ifc.geometry;

import jsdai.SIfc2x3.EIfcextrudedareasolid;
import jsdai.SIfc2x3.EIfcgeometricrepresentationitem;

/**
 * Geometry built from an extruded area solid; the constructor adds no vertices.
 */
public class ExtrudedAreaSolidGeometry extends NormalizedIfcGeometry {

    ExtrudedAreaSolidGeometry(EIfcextrudedareasolid representationItem) {

    }

    /**
     * Casts the item to EIfcextrudedareasolid, so any other item type throws ClassCastException.
     */
    public static class Factory implements NormalizedIfcGeometry.Factory {

        @Override
        public NormalizedIfcGeometry create(
                EIfcgeometricrepresentationitem representationItem) {
            return new ExtrudedAreaSolidGeometry((EIfcextrudedareasolid) representationItem);
        }

    }

}
