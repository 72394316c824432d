package de.ixnelin.bau.cib.filter.ifc.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixnelin.bau.cib.exceptions.ifc.NoSupportedGeometricRepresentation;
import de.ixnelin.bau.cib.exceptions.ifc.NotConformToImplementationGuide;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point3d;

import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfcextrudedareasolid;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The geometry jobs on the shipped sample (lengths in metres): room 101 spans x 0..4, y 0..6,
 * z 0..3; room 103 has a polyline profile, the others rectangles.
 */
class GeometricFiltersTest {

    @TempDir
    static Path repositories;

    private static StepDataModel model;

    @BeforeAll
    static void parseSample() throws Exception {
        model = new StepParser(repositories.toString()).parse("src/main/dist/project/ISES_project.ifc");
    }

    @Test
    void productsInABoxAroundOneRoom() throws SdaiException {
        GeometricFilters filters = new GeometricFilters(model);
        BoundingBox box = new BoundingBox(new Point3d(-0.1, -0.1, -0.1), new Point3d(4.1, 6.1, 3.1));

        assertEquals(Set.of("101"), names(filters.getAllProductsContainedIn(box)));
        assertEquals(Set.of("101", "Exterior wall west", "Interior wall 101/102", "Opening west 101"),
                names(filters.getAllProductsPartiallyContainedIn(box)));
    }

    @Test
    void wallHeightAndPolylineOfAProfile() throws Exception {
        IfcGeomDataImpl geometry = new IfcGeomDataImpl(model);
        MeasureWithUnit height = geometry.getWallHeightForStandardWall((EIfcwallstandardcase) entity(
                EIfcwallstandardcase.class, "Exterior wall west"));
        assertEquals(3.0, height.getValue());
        assertEquals("METRE", height.getUnit());

        EIfccartesianpoint[] points = geometry.getPolylinePoints(geometry.getPolylineFromExtrudedArea(
                (EIfcproduct) entity(EIfcspace.class, "103")));
        assertEquals(5, points.length);
        assertThrows(NotConformToImplementationGuide.class,
                () -> geometry.getPolylineFromExtrudedArea((EIfcproduct) entity(EIfcspace.class, "101")));
        assertEquals(new Point3d(6.9, 0, 0), geometry.getGlobalPositionCoordinateSystemOrigin(
                (EIfcproduct) entity(EIfcspace.class, "103")));
    }

    @Test
    void extrudedSolidGivesItsCornersAndOtherItemsAreNotSupported() throws Exception {
        EIfcextrudedareasolid room101 = null;
        for (EEntity related : model.getSubElements(entity(EIfcspace.class, "101"))) {
            if (related instanceof EIfcextrudedareasolid) {
                room101 = (EIfcextrudedareasolid) related;
            }
        }
        NormalizedIfcGeometry geometry = NormalizedIfcGeometry.create(room101);
        assertEquals(8, geometry.vertizes.size());
        assertTrue(geometry.isContainedIn(new BoundingBox(new Point3d(0, 0, 0), new Point3d(4, 6, 3))));
        assertFalse(geometry.isContainedIn(new BoundingBox(new Point3d(0, 0, 0), new Point3d(4, 6, 2.9))));

        assertThrows(NoSupportedGeometricRepresentation.class,
                () -> NormalizedIfcGeometry.create((EIfccartesianpoint) model.getEntitiesOf(EIfccartesianpoint.class)[0]));
    }

    @Test
    void adjacencyOfSpaceProfiles() throws SdaiException {
        GeometricFilters filters = new GeometricFilters(model);
        EIfcspace meeting = (EIfcspace) entity(EIfcspace.class, "103");
        assertTrue(filters.isAdjacentSpace(meeting, meeting, 1.1, 1.1, 1));
        // a space in no storey has no candidates
        EIfcspace alone = (EIfcspace) model.getModel().createEntityInstance(EIfcspace.class);
        assertEquals(0, new IfcDataModelImpl(model).getAdjacentSpaceCandidatesInStorey(alone).length);
    }

    private static EEntity entity(Class<? extends EEntity> type, String name) throws SdaiException {
        return model.getEntitiesWithAttributeValue(type, "name", name)[0];
    }

    private static Set<Object> names(Iterable<EIfcproduct> products) throws SdaiException {
        Set<Object> names = new TreeSet<Object>();
        for (EIfcproduct product : products) {
            names.add(model.getValueOfAttribute(product, "name", false));
        }
        return names;
    }
}
