package de.ixnelin.bau.cib.filter.ifc.geometry;

import de.ixnelin.bau.cib.model.utility.IterableAggregate;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jsdai.SIfc2x3.EIfcarbitraryclosedprofiledef;
import jsdai.SIfc2x3.EIfcaxis2placement3d;
import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfcdirection;
import jsdai.SIfc2x3.EIfcextrudedareasolid;
import jsdai.SIfc2x3.EIfcgeometricrepresentationitem;
import jsdai.SIfc2x3.EIfcpolyline;
import jsdai.SIfc2x3.EIfcprofiledef;
import jsdai.SIfc2x3.EIfcrectangleprofiledef;
import jsdai.lang.A_double;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

/**
 * Geometry built from an extruded area solid: the outline of a rectangle or polyline profile at
 * the bottom and at the top of the extrusion, in the coordinates the solid's Position places it
 * in. Other profiles add no vertices.
 */
public class ExtrudedAreaSolidGeometry extends NormalizedIfcGeometry {

    ExtrudedAreaSolidGeometry(EIfcextrudedareasolid representationItem) throws SdaiException {
        List<Point3d> outline = new ArrayList<Point3d>();
        EIfcprofiledef profile = representationItem.getSweptarea(null);
        if (profile instanceof EIfcrectangleprofiledef) {
            EIfcrectangleprofiledef rectangle = (EIfcrectangleprofiledef) profile;
            Point3d centre = toPoint(rectangle.getPosition(null).getLocation(null).getCoordinates(null));
            Vector3d x = new Vector3d(1, 0, 0);
            EEntity refDirection = (EEntity) attribute(rectangle.getPosition(null), "refdirection");
            if (refDirection != null) {
                x = new Vector3d(toPoint(((EIfcdirection) refDirection).getDirectionratios(null)));
                x.normalize();
            }
            Vector3d y = new Vector3d(-x.y, x.x, 0);
            x.scale(rectangle.getXdim(null) / 2);
            y.scale(rectangle.getYdim(null) / 2);
            for (int corner = 0; corner < 4; corner++) {
                Point3d point = new Point3d(centre);
                point.scaleAdd(corner == 0 || corner == 3 ? -1 : 1, x, point);
                point.scaleAdd(corner < 2 ? -1 : 1, y, point);
                outline.add(point);
            }
        } else if (profile instanceof EIfcarbitraryclosedprofiledef
                && ((EIfcarbitraryclosedprofiledef) profile).getOutercurve(null) instanceof EIfcpolyline) {
            EIfcpolyline polyline = (EIfcpolyline) ((EIfcarbitraryclosedprofiledef) profile).getOutercurve(null);
            for (EIfccartesianpoint point : new IterableAggregate<EIfccartesianpoint>(polyline.getPoints(null))) {
                outline.add(toPoint(point.getCoordinates(null)));
            }
        }

        Vector3d extrusion = new Vector3d(toPoint(((EIfcdirection) attribute(representationItem,
                "extrudeddirection")).getDirectionratios(null)));
        extrusion.normalize();
        extrusion.scale(representationItem.getDepth(null));

        // Position: location + x * p.x + y * p.y + z * p.z, z being the Axis and x the
        // RefDirection (defaults (0,0,1) and (1,0,0)).
        EIfcaxis2placement3d position = (EIfcaxis2placement3d) attribute(representationItem, "position");
        Point3d origin = toPoint(position.getLocation(null).getCoordinates(null));
        EEntity axis = (EEntity) attribute(position, "axis");
        EEntity ref = (EEntity) attribute(position, "refdirection");
        Vector3d zAxis = axis == null ? new Vector3d(0, 0, 1)
                : new Vector3d(toPoint(((EIfcdirection) axis).getDirectionratios(null)));
        Vector3d xAxis = ref == null ? new Vector3d(1, 0, 0)
                : new Vector3d(toPoint(((EIfcdirection) ref).getDirectionratios(null)));
        zAxis.normalize();
        xAxis.scaleAdd(-xAxis.dot(zAxis), zAxis, xAxis);
        xAxis.normalize();
        Vector3d yAxis = new Vector3d();
        yAxis.cross(zAxis, xAxis);

        for (Point3d bottom : outline) {
            Point3d top = new Point3d(bottom);
            top.add(extrusion);
            for (Point3d local : new Point3d[] {bottom, top}) {
                Point3d point = new Point3d(origin);
                point.scaleAdd(local.x, xAxis, point);
                point.scaleAdd(local.y, yAxis, point);
                point.scaleAdd(local.z, zAxis, point);
                vertizes.add(point);
            }
        }
    }

    /** The value of an attribute read by its name, null when it is unset. */
    private static Object attribute(EEntity entity, String name) throws SdaiException {
        try {
            return entity.get_object(entity.getAttributeDefinition(name));
        } catch (SdaiException e) {
            return null;
        }
    }

    /** Two coordinates give z = 0. */
    private static Point3d toPoint(A_double coordinates) throws SdaiException {
        double[] values = new double[3];
        for (int i = 1; i <= Math.min(3, coordinates.getMemberCount()); i++) {
            values[i - 1] = coordinates.getByIndex(i);
        }
        return new Point3d(values);
    }

    /**
     * Casts the item to EIfcextrudedareasolid, so any other item type throws ClassCastException.
     */
    public static class Factory implements NormalizedIfcGeometry.Factory {

        @Override
        public NormalizedIfcGeometry create(
                EIfcgeometricrepresentationitem representationItem) throws SdaiException {
            return new ExtrudedAreaSolidGeometry((EIfcextrudedareasolid) representationItem);
        }

    }

}
