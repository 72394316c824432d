package de.ixnelin.bau.cib.filter.ifc.geometry;

import de.ixnelin.bau.cib.exceptions.ifc.NoSupportedGeometricRepresentation;
import de.ixnelin.bau.cib.model.utility.IterableAggregate;

import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.Bounds;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import jsdai.SIfc2x3.EIfcaxis2placement3d;
import jsdai.SIfc2x3.EIfcgeometricrepresentationcontext;
import jsdai.SIfc2x3.EIfcgeometricrepresentationitem;
import jsdai.SIfc2x3.EIfclocalplacement;
import jsdai.SIfc2x3.EIfcobjectplacement;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcrepresentation;
import jsdai.SIfc2x3.EIfcshaperepresentation;
import jsdai.lang.A_double;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;
import jsdai.lang.SdaiIterator;

import org.apache.log4j.Logger;

/**
 * An IFC product together with its object placement. Points given in the product's own coordinate
 * system are turned into global ones through its chain of IfcLocalPlacement/IfcAxis2Placement3D,
 * and the product's shape representations in one geometric context give the vertices that are
 * tested against a {@link Bounds}.
 */
public class PositionedIfcProduct {

    private static final Logger LOGGER = Logger.getLogger(PositionedIfcProduct.class);

    private final EIfcproduct product;

    private final EIfcgeometricrepresentationcontext context;

    /**
     * Nothing is read here; the placement and the representations are read when asked for.
     *
     * @param product the product
     * @param context the geometric context whose representations are used
     */
    public PositionedIfcProduct(EIfcproduct product, EIfcgeometricrepresentationcontext context) {
        this.product = product;
        this.context = context;
    }

    /**
     * Transforms a point of the product's coordinate system into the global one. Each local
     * placement maps a point p to location + x * p.x + y * p.y + z * p.z, where z is the Axis
     * (default (0,0,1)), x the RefDirection made perpendicular to z (default (1,0,0)) and
     * y = z cross x; this repeats up the PlacementRelTo chain until it is unset. For a placement
     * at (1000,0,0) rotated 90 degrees about z, the local point (1,0,0) becomes (1000,1,0).
     *
     * @param local point in the product's coordinate system, left unchanged
     * @return the global point
     * @throws SdaiException if the product has no object placement, or a placement in the chain
     *             is not an IfcLocalPlacement with an IfcAxis2Placement3D
     */
    public Point3d getAbsolutePoint(Point3d local) throws SdaiException {
        Point3d global = new Point3d(local);
        getPlacementTransform().transform(global);
        return global;
    }

    /**
     * Returns the product's shape representations whose ContextOfItems is the context of this
     * object or one of its subcontexts, in the order of the product's representation list.
     *
     * @return the shape representations, empty if none is in the context
     * @throws SdaiException if the product has no representation
     */
    public List<EIfcrepresentation> getShapeRepresentations() throws SdaiException {
        List<EIfcrepresentation> result = new ArrayList<EIfcrepresentation>();
        for (EIfcrepresentation representation : new IterableAggregate<EIfcrepresentation>(product
                .getRepresentation(null).getRepresentations(null))) {
            if (representation instanceof EIfcshaperepresentation && isInContext(representation)) {
                result.add(representation);
            }
        }
        return result;
    }

    /**
     * A product is contained when it has vertices and all of them lie in the boundary.
     *
     * @param boundary the bounds
     * @return false as well for a product without vertices
     */
    public boolean isContainedIn(Bounds boundary) {
        NormalizedIfcGeometry geometry = getGlobalGeometry();
        return !geometry.vertizes.isEmpty() && geometry.isContainedIn(boundary);
    }

    /**
     * A product is partially contained when at least one of its vertices lies in the boundary.
     *
     * @param boundary the bounds
     * @return false as well for a product without vertices
     */
    public boolean isPartiallyContainedIn(Bounds boundary) {
        return getGlobalGeometry().isPartiallyContainedIn(boundary);
    }

    /**
     * Collects the vertices of every item of the shape representations that
     * {@link NormalizedIfcGeometry#create} supports, transformed to global coordinates. Other items
     * add no vertices. If the product's placement or representation cannot be read, the result has
     * no vertices.
     */
    @SuppressWarnings("unchecked")
    private NormalizedIfcGeometry getGlobalGeometry() {
        NormalizedIfcGeometry global = new NormalizedIfcGeometry() {
        };
        try {
            Matrix4d transform = getPlacementTransform();
            for (EIfcrepresentation representation : getShapeRepresentations()) {
                for (Object item : new IterableAggregate<Object>(representation.getItems(null))) {
                    if (!(item instanceof EIfcgeometricrepresentationitem)) {
                        continue;
                    }
                    try {
                        NormalizedIfcGeometry local = NormalizedIfcGeometry
                                .create((EIfcgeometricrepresentationitem) item);
                        for (Object vertex : local.vertizes) {
                            Point3d point = new Point3d((Point3d) vertex);
                            transform.transform(point);
                            global.vertizes.add(point);
                        }
                    } catch (NoSupportedGeometricRepresentation e) {
                        LOGGER.debug("no vertices for " + item + ": " + e.getMessage());
                    }
                }
            }
        } catch (SdaiException e) {
            LOGGER.warn("geometry of " + product + " could not be read: " + e.getMessage());
            global.vertizes.clear();
        }
        return global;
    }

    /**
     * Composes the local placements from the product's own up to the outermost one.
     */
    private Matrix4d getPlacementTransform() throws SdaiException {
        Matrix4d transform = new Matrix4d();
        transform.setIdentity();
        EIfcobjectplacement placement = product.getObjectplacement(null);
        while (placement != null) {
            if (!(placement instanceof EIfclocalplacement)) {
                LOGGER.warn("placement " + placement + " is not an IfcLocalPlacement");
                throw new SdaiException();
            }
            EIfclocalplacement localPlacement = (EIfclocalplacement) placement;
            EEntity relativePlacement = localPlacement.getRelativeplacement(null);
            if (!(relativePlacement instanceof EIfcaxis2placement3d)) {
                LOGGER.warn("placement " + relativePlacement + " is not an IfcAxis2Placement3D");
                throw new SdaiException();
            }
            Matrix4d parent = getAxisTransform((EIfcaxis2placement3d) relativePlacement);
            parent.mul(transform);
            transform = parent;
            // An unset PlacementRelTo throws; the placement is then relative to the world.
            try {
                placement = localPlacement.getPlacementrelto(null);
            } catch (SdaiException e) {
                placement = null;
            }
        }
        return transform;
    }

    /**
     * The matrix whose columns are the axes x, y, z and the location of the placement.
     */
    static Matrix4d getAxisTransform(EIfcaxis2placement3d placement) throws SdaiException {
        Vector3d z = new Vector3d(0, 0, 1);
        Vector3d x = new Vector3d(1, 0, 0);
        // Axis and RefDirection are optional, and reading an unset one throws.
        try {
            z = toVector(placement.getAxis(null).getDirectionratios(null));
        } catch (SdaiException e) {
        }
        try {
            x = toVector(placement.getRefdirection(null).getDirectionratios(null));
        } catch (SdaiException e) {
        }
        z.normalize();
        Vector3d projection = new Vector3d(z);
        projection.scale(x.dot(z));
        x.sub(projection);
        x.normalize();
        Vector3d y = new Vector3d();
        y.cross(z, x);
        Vector3d location = toVector(placement.getLocation(null).getCoordinates(null));

        Matrix4d matrix = new Matrix4d();
        matrix.setColumn(0, x.x, x.y, x.z, 0);
        matrix.setColumn(1, y.x, y.y, y.z, 0);
        matrix.setColumn(2, z.x, z.y, z.z, 0);
        matrix.setColumn(3, location.x, location.y, location.z, 1);
        return matrix;
    }

    /**
     * Two values give z = 0.
     */
    static Vector3d toVector(A_double values) throws SdaiException {
        double[] coordinates = new double[3];
        SdaiIterator iterator = values.createIterator();
        for (int i = 0; i < coordinates.length && iterator.next(); i++) {
            coordinates[i] = values.getCurrentMemberDouble(iterator);
        }
        return new Vector3d(coordinates);
    }

    /**
     * True when the representation's ContextOfItems is this object's context, or a subcontext
     * whose ParentContext chain leads to it.
     */
    private boolean isInContext(EIfcrepresentation representation) throws SdaiException {
        EEntity itemContext = (EEntity) representation.get_object(representation
                .getAttributeDefinition("contextofitems"));
        while (itemContext != null && !itemContext.equals(context)) {
            // Only a subcontext knows the attribute ParentContext; other contexts throw.
            try {
                itemContext = (EEntity) itemContext.get_object(itemContext
                        .getAttributeDefinition("parentcontext"));
            } catch (SdaiException e) {
                itemContext = null;
            }
        }
        return itemContext != null;
    }
}
