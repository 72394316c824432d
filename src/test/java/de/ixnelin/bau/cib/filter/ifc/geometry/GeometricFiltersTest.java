/*
 * Tests the geometry queries on the sample, which is parsed once into a shared static model. The
 * tests cover bounding-box containment, wall height, profile polylines, global coordinates through
 * the placement chain, the corners of an extruded solid, and space adjacency. The placement tests
 * also parse edited copies of the sample in which the site's placement is replaced. Helpers look
 * up entities by name, taking the first match, and turn points into rounded text so point sets
 * compare without floating-point noise.
 */
package de.ixnelin.bau.cib.filter.ifc.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixnelin.bau.cib.exceptions.ifc.NoSupportedGeometricRepresentation;
import de.ixnelin.bau.cib.exceptions.ifc.NotConformToImplementationGuide;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.media.j3d.BoundingBox;
import javax.vecmath.Point3d;

import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfcextrudedareasolid;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.lang.A_double;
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
        // The box is 0.1 m larger on every side than room 101, which spans 0..4, 0..6, 0..3.
        BoundingBox box = new BoundingBox(new Point3d(-0.1, -0.1, -0.1), new Point3d(4.1, 6.1, 3.1));

        // Only the room lies wholly inside. The west wall, the interior wall and the opening
        // merely overlap the box.
        assertEquals(Set.of("101"), names(filters.getAllProductsContainedIn(box)));
        assertEquals(Set.of("101", "Exterior wall west", "Interior wall 101/102", "Opening west 101"),
                names(filters.getAllProductsPartiallyContainedIn(box)));
    }

    @Test
    void wallHeightAndPolylineOfAProfile() throws Exception {
        IfcGeomDataImpl geometry = new IfcGeomDataImpl(model);
        MeasureWithUnit height = geometry.getWallHeightForStandardWall((EIfcwallstandardcase) entity(
                EIfcwallstandardcase.class, "Exterior wall west"));
        // The height comes back as a value with its unit, here 3.0 in METRE.
        assertEquals(3.0, height.getValue());
        assertEquals("METRE", height.getUnit());

        EIfccartesianpoint[] points = geometry.getPolylinePoints(geometry.getPolylineFromExtrudedArea(
                (EIfcproduct) entity(EIfcspace.class, "103")));
        // Five points, because the closing point repeats the first: (0,0), (3.5,0), (3.5,6),
        // (0,6), (0,0).
        assertEquals(5, points.length);
        // Room 101's profile is a rectangle, not a polyline, so asking for a polyline throws.
        assertThrows(NotConformToImplementationGuide.class,
                () -> geometry.getPolylineFromExtrudedArea((EIfcproduct) entity(EIfcspace.class, "101")));
        assertEquals(new Point3d(6.9, 0, 0), geometry.getGlobalPositionCoordinateSystemOrigin(
                (EIfcproduct) entity(EIfcspace.class, "103")));
    }

    @Test
    void globalPolylinePointsThroughThePlacementChain() throws Exception {
        // Room 103's profile (0,0), (3.5,0), (3.5,6), (0,6), (0,0) is placed at x 6.9; the site's
        // topmost placement has no parent but explicit axes.
        EIfcproduct meeting = (EIfcproduct) entity(EIfcspace.class, "103");
        IfcGeomDataImpl geometry = new IfcGeomDataImpl(model);
        // Each profile point is shifted by the origin x of 6.9, so (3.5,6) becomes (10.4,6). Only
        // four strings remain because the set merges the repeated closing point. The preemptive
        // timeout fails the test after 20 s instead of letting a walk up the placement chain hang.
        assertEquals(Set.of("6.900 0.000 0.000", "10.400 0.000 0.000", "10.400 6.000 0.000", "6.900 6.000 0.000"),
                assertTimeoutPreemptively(Duration.ofSeconds(20), () -> coordinates(geometry.getGlobalPolylinePoints(meeting))));
        // the profile's own points stay as they are
        assertEquals(Set.of("3.500 0.000 0.000", "3.500 6.000 0.000", "0.000 6.000 0.000", "0.000 0.000 0.000"),
                coordinates(geometry.getPolylinePoints(geometry.getPolylineFromExtrudedArea(meeting))));

        // the site placed at (100,200) with its X axis along Y, the ratios not of length one
        assertEquals(Set.of("100.000 206.900 0.000", "100.000 210.400 0.000", "94.000 210.400 0.000", "94.000 206.900 0.000"),
                coordinates(globalPointsOfRoom103("#31=IFCLOCALPLACEMENT($,#500);\n#500=IFCAXIS2PLACEMENT3D(#501,#502,#503);\n"
                        + "#501=IFCCARTESIANPOINT((100.,200.,0.));\n#502=IFCDIRECTION((0.,0.,2.));\n#503=IFCDIRECTION((0.,3.,0.));")));
        // the site placed at (100,200) with the default axes
        assertEquals(Set.of("106.900 200.000 0.000", "110.400 200.000 0.000", "110.400 206.000 0.000", "106.900 206.000 0.000"),
                coordinates(globalPointsOfRoom103("#31=IFCLOCALPLACEMENT($,#500);\n#500=IFCAXIS2PLACEMENT3D(#501,$,$);\n"
                        + "#501=IFCCARTESIANPOINT((100.,200.,0.));")));
    }

    /**
     * Replaces the sample's site placement line #31 with the given text, which must also define
     * every entity it refers to. Each call writes site.ifc again, and writeString truncates the
     * old content. The copy is parsed into its own model, so the shared model stays as it is.
     */
    private static EIfccartesianpoint[] globalPointsOfRoom103(String sitePlacement) throws Exception {
        Path variant = Files.writeString(repositories.resolve("site.ifc"), Files.readString(
                Path.of("src/main/dist/project/ISES_project.ifc")).replace("#31=IFCLOCALPLACEMENT($,#23);", sitePlacement));
        StepDataModel site = new StepParser(repositories.toString()).parse(variant.toString());
        return new IfcGeomDataImpl(site).getGlobalPolylinePoints(
                (EIfcproduct) site.getEntitiesWithAttributeValue(EIfcspace.class, "name", "103")[0]);
    }

    /**
     * JSDAI aggregates count from 1. A 2D point gets z = 0. Locale.ROOT keeps the decimal point a
     * dot. The set merges points that are equal after rounding to three decimals.
     */
    private static Set<String> coordinates(EIfccartesianpoint[] points) throws SdaiException {
        Set<String> coordinates = new TreeSet<String>();
        for (EIfccartesianpoint point : points) {
            A_double xyz = point.getCoordinates(null);
            coordinates.add(String.format(Locale.ROOT, "%.3f %.3f %.3f", xyz.getByIndex(1), xyz.getByIndex(2),
                    xyz.getMemberCount() > 2 ? xyz.getByIndex(3) : 0.0));
        }
        return coordinates;
    }

    @Test
    void extrudedSolidGivesItsCornersAndOtherItemsAreNotSupported() throws Exception {
        EIfcextrudedareasolid room101 = null;
        // The last extruded solid among the room's sub-elements is kept. If there is none, the
        // variable stays null.
        for (EEntity related : model.getSubElements(entity(EIfcspace.class, "101"))) {
            if (related instanceof EIfcextrudedareasolid) {
                room101 = (EIfcextrudedareasolid) related;
            }
        }
        NormalizedIfcGeometry geometry = NormalizedIfcGeometry.create(room101);
        // Eight vertices: the four profile corners at the base and again at the extrusion top.
        assertEquals(8, geometry.vertizes.size());
        assertTrue(geometry.isContainedIn(new BoundingBox(new Point3d(0, 0, 0), new Point3d(4, 6, 3))));
        // The room reaches z = 3, so a box that stops at 2.9 does not contain it.
        assertFalse(geometry.isContainedIn(new BoundingBox(new Point3d(0, 0, 0), new Point3d(4, 6, 2.9))));

        // A bare cartesian point is not a supported geometry, so create throws.
        assertThrows(NoSupportedGeometricRepresentation.class,
                () -> NormalizedIfcGeometry.create((EIfccartesianpoint) model.getEntitiesOf(EIfccartesianpoint.class)[0]));
    }

    @Test
    void adjacencyOfSpaceProfiles() throws SdaiException {
        GeometricFilters filters = new GeometricFilters(model);
        EIfcspace meeting = (EIfcspace) entity(EIfcspace.class, "103");
        // Room 103 compared with itself counts as adjacent for these arguments.
        assertTrue(filters.isAdjacentSpace(meeting, meeting, 1.1, 1.1, 1));
        // a space in no storey has no candidates
        EIfcspace alone = (EIfcspace) model.getModel().createEntityInstance(EIfcspace.class);
        assertEquals(0, new IfcDataModelImpl(model).getAdjacentSpaceCandidatesInStorey(alone).length);
    }

    /**
     * Takes the first entity of the type with that name. If there is none, indexing the empty
     * array throws.
     */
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
