/*
 * Turns an IFC loop into a collection of 3D points. It looks up a factory by the loop's runtime
 * class, and that factory builds the matching subclass, which collects the loop's points.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.vecmath.Point3d;

import jsdai.SIfc2x3.CIfcpolyloop;
import jsdai.SIfc2x3.CIfcvertexloop;
import jsdai.SIfc2x3.EIfcloop;
import jsdai.lang.SdaiException;

public class LoopGeometry extends NormalizedIfcGeometry {

    Collection<Point3d> vertizes = new ArrayList<Point3d>();

    public interface Factory {
        LoopGeometry create(EIfcloop loop) throws SdaiException;
    }

    private static final HashMap<Class, Factory> geometryAdapter =
        new HashMap<Class, Factory>(){{
           put(CIfcpolyloop.class, new PolyLoopGeometry.Factory());
           put(CIfcvertexloop.class, new VertexLoopGeometry.Factory());
        }};

    public static LoopGeometry create(EIfcloop loop) throws SdaiException {
        // The lookup uses the exact class, so an instance of a subclass of a registered class
        // finds no factory and is rejected with SdaiException.
        Factory factory = geometryAdapter.get(loop.getClass());
        if (factory == null)
            throw new SdaiException(); // loop type not supported
        return factory.create(loop);

    }
}
