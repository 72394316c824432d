/*
 * Builds a point set from an IFC geometric representation item and tests it against a Java 3D
 * bounding region. The static create method maps the item's exact runtime class to a registered
 * factory, so extruded area solids and faceted breps are the only items it accepts. Any other item
 * raises NoSupportedGeometricRepresentation. The subclass that the factory builds fills the
 * vertizes collection, which both containment checks then read.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import de.ixnelin.bau.cib.exceptions.ifc.NoSupportedGeometricRepresentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.media.j3d.Bounds;
import javax.vecmath.Point3d;

import jsdai.SIfc2x3.CIfcextrudedareasolid;
import jsdai.SIfc2x3.CIfcfacetedbrep;
import jsdai.SIfc2x3.EIfcgeometricrepresentationitem;
import jsdai.lang.SdaiException;

public abstract class NormalizedIfcGeometry<T extends EIfcgeometricrepresentationitem> {

    Collection<Point3d> vertizes = new ArrayList<Point3d>();

    protected interface Factory {
        NormalizedIfcGeometry create(EIfcgeometricrepresentationitem item) throws SdaiException;
    }

    /**
     * The map is filled once, when the class initializes, through an anonymous HashMap subclass;
     * supporting another item type means adding an entry here.
     */
    private static final HashMap<Class, Factory> geometryAdapter =
            new HashMap<Class, Factory>() {{
                put(CIfcextrudedareasolid.class, new ExtrudedAreaSolidGeometry.Factory());
                put(CIfcfacetedbrep.class, new FacetedBrepGeometry.Factory());
            }};

    public static NormalizedIfcGeometry create(EIfcgeometricrepresentationitem geometricrepresentationitem)
            throws SdaiException, NoSupportedGeometricRepresentation {

        Factory factory = geometryAdapter.get(geometricrepresentationitem.getClass());

        if (factory == null)
            throw new NoSupportedGeometricRepresentation("geometry not implemented or factory not registered");

        return factory.create(geometricrepresentationitem);

    }

    /**
     * Returns true only if every vertex lies inside the boundary; with no vertices, Iterables.all
     * returns true.
     */
    public boolean isContainedIn(final Bounds boundary) {

        return Iterables.all(vertizes, new Predicate<Point3d>() {
            @Override
            public boolean apply(final Point3d point3d) {
                return boundary.intersect(point3d);
            }
        });
    }

    /**
     * Returns true if at least one vertex lies inside the boundary, so it returns false when there
     * are no vertices.
     */
    public boolean isPartiallyContainedIn(final Bounds boundary) {
        return Iterables.any(vertizes, new Predicate<Point3d>() {
            @Override
            public boolean apply(final Point3d point3d) {
                return boundary.intersect(point3d);
            }
        });
    }

}
