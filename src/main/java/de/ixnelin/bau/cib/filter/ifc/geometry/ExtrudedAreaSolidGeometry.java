/*
 * Turns an IFC extruded area solid into the flat vertex list of NormalizedIfcGeometry. The
 * constructor first gathers the profile outline in profile coordinates. It then pairs each outline
 * point with a copy moved along the extrusion. Finally it maps both through the matrix that
 * PositionedIfcProduct builds from the solid's Position before appending them to vertizes. The
 * nested Factory lets generic code create this geometry from a representation item.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import de.ixnelin.bau.cib.model.utility.IterableAggregate;

import java.util.ArrayList;
import java.util.List;

import javax.vecmath.Matrix4d;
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

    /**
     * Vertices are appended as bottom and top pairs in outline order, so n outline points give 2n
     * vertices.
     */
    ExtrudedAreaSolidGeometry(EIfcextrudedareasolid representationItem) throws SdaiException {
        List<Point3d> outline = new ArrayList<Point3d>();
        EIfcprofiledef profile = representationItem.getSweptarea(null);
        if (profile instanceof EIfcrectangleprofiledef) {
            EIfcrectangleprofiledef rectangle = (EIfcrectangleprofiledef) profile;
            // The rectangle is centred on its Position's location, not anchored at a corner.
            Point3d centre = toPoint(rectangle.getPosition(null).getLocation(null).getCoordinates(null));
            Vector3d x = new Vector3d(1, 0, 0);
            // RefDirection is optional. It is read through attribute so that an unset value yields
            // null and x stays (1, 0, 0).
            EEntity refDirection = (EEntity) attribute(rectangle.getPosition(null), "refdirection");
            if (refDirection != null) {
                // Only the direction ratios are used. Normalizing them makes the half-dimension
                // scaling below give exact lengths.
                x = new Vector3d(toPoint(((EIfcdirection) refDirection).getDirectionratios(null)));
                x.normalize();
            }
            // y is x turned 90 degrees counter-clockwise in the profile plane, so the two axes
            // stay perpendicular whatever RefDirection says.
            Vector3d y = new Vector3d(-x.y, x.x, 0);
            // x and y now reach from the centre to the edge midpoints; XDim 4 and YDim 2 give half
            // lengths 2 and 1.
            x.scale(rectangle.getXdim(null) / 2);
            y.scale(rectangle.getYdim(null) / 2);
            // Corners run -x-y, +x-y, +x+y, -x+y, a counter-clockwise loop. With centre (0,0), x
            // (2,0,0) and y (0,1,0) they are (-2,-1), (2,-1), (2,1) and (-2,1).
            for (int corner = 0; corner < 4; corner++) {
                Point3d point = new Point3d(centre);
                point.scaleAdd(corner == 0 || corner == 3 ? -1 : 1, x, point);
                point.scaleAdd(corner < 2 ? -1 : 1, y, point);
                outline.add(point);
            }
        } else if (profile instanceof EIfcarbitraryclosedprofiledef
                && ((EIfcarbitraryclosedprofiledef) profile).getOutercurve(null) instanceof EIfcpolyline) {
            // Only a polyline outer curve is read; any other curve leaves the outline empty, and
            // then no vertices are added.
            EIfcpolyline polyline = (EIfcpolyline) ((EIfcarbitraryclosedprofiledef) profile).getOutercurve(null);
            for (EIfccartesianpoint point : new IterableAggregate<EIfccartesianpoint>(polyline.getPoints(null))) {
                outline.add(toPoint(point.getCoordinates(null)));
            }
        }

        // The direction is normalized and then scaled by Depth, so ratios (0,0,5) with Depth 3
        // give an offset of (0,0,3).
        Vector3d extrusion = new Vector3d(toPoint(((EIfcdirection) attribute(representationItem,
                "extrudeddirection")).getDirectionratios(null)));
        extrusion.normalize();
        extrusion.scale(representationItem.getDepth(null));

        // The solid's Position places the profile's coordinates like a local placement.
        Matrix4d position = PositionedIfcProduct.getAxisTransform(
                (EIfcaxis2placement3d) attribute(representationItem, "position"));
        // Each top point is derived from its bottom before either is transformed, so the offset is
        // applied in profile coordinates and both points then go through the same matrix.
        for (Point3d bottom : outline) {
            Point3d top = new Point3d(bottom);
            top.add(extrusion);
            for (Point3d point : new Point3d[] {bottom, top}) {
                // transform changes the point in place, so the points stored are the transformed
                // ones.
                position.transform(point);
                vertizes.add(point);
            }
        }
    }

    /** The value of an attribute read by its name, null when it is unset. */
    private static Object attribute(EEntity entity, String name) throws SdaiException {
        try {
            // Any SdaiException, whether from looking up the name or from reading the value,
            // becomes null.
            return entity.get_object(entity.getAttributeDefinition(name));
        } catch (SdaiException e) {
            return null;
        }
    }

    /** Two coordinates give z = 0. */
    private static Point3d toPoint(A_double coordinates) throws SdaiException {
        return new Point3d(PositionedIfcProduct.toVector(coordinates));
    }

    public static class Factory implements NormalizedIfcGeometry.Factory {

        @Override
        public NormalizedIfcGeometry create(
                EIfcgeometricrepresentationitem representationItem) throws SdaiException {
            // The item is cast without a check, so only extruded area solids may be passed; any
            // other item throws ClassCastException.
            return new ExtrudedAreaSolidGeometry((EIfcextrudedareasolid) representationItem);
        }

    }

}
