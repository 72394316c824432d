/*
 * Converts an IFC poly loop into one 3D point per polygon vertex, keeping the polygon's order.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import de.ixnelin.bau.cib.model.utility.IterableAggregate;

import java.util.Iterator;

import javax.vecmath.Point3d;

import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfcloop;
import jsdai.SIfc2x3.EIfcpolyloop;
import jsdai.lang.A_double;
import jsdai.lang.SdaiException;

public class PolyLoopGeometry extends LoopGeometry {
    public PolyLoopGeometry(EIfcpolyloop ifcPolyLoop) throws SdaiException {

            // IterableAggregate wraps the polygon aggregate so that it can be walked with a
            // standard iterator.
            for (Iterator<EIfccartesianpoint> it = new IterableAggregate<EIfccartesianpoint>(ifcPolyLoop.getPolygon(null)).iterator(); it.hasNext(); ) {
                EIfccartesianpoint eIfccartesianpoint = it.next();
                A_double coords = eIfccartesianpoint.getCoordinates(null);
                // SDAI aggregate indices start at 1, so indices 1 to 3 read x, y and z, and each
                // polygon point is expected to have three coordinates.
                Point3d point3d = new Point3d(
                        coords.getByIndex(1),
                        coords.getByIndex(2),
                        coords.getByIndex(3)
                );
                vertizes.add(point3d);
            }
    }


    public static class Factory implements LoopGeometry.Factory {
        @Override
        public LoopGeometry create(EIfcloop loop) throws SdaiException {
            // The cast holds when this is called through LoopGeometry.create, which picks this
            // factory only for CIfcpolyloop instances.
            return new PolyLoopGeometry((EIfcpolyloop) loop);
        }
    }

}
