/*
 * Reduces an IFC vertex loop to the single point of its loop vertex. The vertex is expected to be
 * a vertex point whose geometry is a cartesian point, and the result is a geometry holding one
 * vertex.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import javax.vecmath.Point3d;

import jsdai.SIfc2x3.CIfccartesianpoint;
import jsdai.SIfc2x3.CIfcvertexpoint;
import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfcloop;
import jsdai.SIfc2x3.EIfcpoint;
import jsdai.SIfc2x3.EIfcvertex;
import jsdai.SIfc2x3.EIfcvertexloop;
import jsdai.SIfc2x3.EIfcvertexpoint;
import jsdai.lang.A_double;
import jsdai.lang.SdaiException;

public class VertexLoopGeometry extends LoopGeometry {

    VertexLoopGeometry(EIfcvertexloop vertexloop) throws SdaiException {
        EIfcvertex loopvertex = vertexloop.getLoopvertex(null);
        // The assertion runs only when assertions are enabled; otherwise a vertex of another type
        // fails at the cast below with ClassCastException.
        assert loopvertex instanceof CIfcvertexpoint;
        EIfcpoint vertexgeometry = ((EIfcvertexpoint) loopvertex).getVertexgeometry(null);
        // The same check applies to the point: any other point kind fails the cast on the next
        // line when assertions are off.
        assert vertexgeometry instanceof CIfccartesianpoint;
        EIfccartesianpoint cartesianpoint = (EIfccartesianpoint) vertexgeometry;
        A_double coordinates = cartesianpoint.getCoordinates(null);
        // SDAI aggregate indices start at 1, so indices 1 to 3 give x, y and z.
        Point3d point = new Point3d(
                coordinates.getByIndex(1),
                coordinates.getByIndex(2),
                coordinates.getByIndex(3));
        vertizes.add(point);
    }

    public static class Factory implements LoopGeometry.Factory {
        @Override
        public LoopGeometry create(EIfcloop loop) throws SdaiException {
            // The cast holds because LoopGeometry.create picks this factory only for
            // CIfcvertexloop instances.
            return new VertexLoopGeometry((EIfcvertexloop) loop);
        }
    }
}
