/*
 * Parses the sample once and queries it through IfcDataModelImpl, as the converter does. The tests
 * cover the spatial chain from building to storey to spaces, space boundaries filtered by physical
 * or virtual and by internal or external, property sets with their properties and quantities,
 * attribute lookups, window fillings, material associations and SI units. The material test parses
 * its own edited copy, so the shared models stay as parsed. Enum values are passed as plain ints,
 * which the constants below name.
 */
package de.ixnelin.bau.cib.filter.ifc.semantic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingelement;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcphysicalquantity;
import jsdai.SIfc2x3.EIfcproduct;
import jsdai.SIfc2x3.EIfcproperty;
import jsdai.SIfc2x3.EIfcpropertyset;
import jsdai.SIfc2x3.EIfcrelspaceboundary;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwallstandardcase;
import jsdai.SIfc2x3.EIfcwindow;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Parses the shipped sample project and queries it as the converter does: StepParser, then
 * IfcDataModelImpl over the StepDataModel.
 */
class IfcDataModelImplTest {

    /**
     * Relative, so it resolves against the directory the tests run in.
     */
    private static final File SAMPLE = new File("src/main/dist/project/ISES_project.ifc");

    /** PHYSICAL in IfcPhysicalOrVirtualEnum. */
    private static final int PHYSICAL = 1;

    /** INTERNAL and EXTERNAL in IfcInternalOrExternalEnum. */
    private static final int INTERNAL = 1;
    private static final int EXTERNAL = 2;

    @TempDir
    static Path repositories;

    private static StepDataModel stepData;

    private static IfcDataModelImpl ifcData;

    @BeforeAll
    static void parseSample() throws ParsingException {
        stepData = new StepParser(repositories.toString()).parse(SAMPLE);
        ifcData = new IfcDataModelImpl(stepData);
    }

    @Test
    void spatialStructureFromBuildingToSpaces() throws SdaiException {
        // Declared through the interface, so the test uses only what IfcDataModel offers.
        IfcDataModel model = ifcData;
        Map<String, EIfcbuilding> buildings = model.getBuildings();
        // Buildings are keyed by GlobalId.
        assertEquals(Set.of("2rllN1N25Izuw3fdbcPb3m"), buildings.keySet());

        EIfcbuildingstorey[] storeys = model.getBuildingStoreys(buildings.get("2rllN1N25Izuw3fdbcPb3m"));
        assertEquals(1, storeys.length);
        assertEquals("Ground floor", name(storeys[0]));
        assertEquals(Set.of("101", "102", "103"), names(model.getSpacesInStorey(storeys[0])));
    }

    @Test
    void secondLevelBoundariesOfASpace() throws SdaiException {
        EIfcspace office = space("101");
        // Five physical boundaries in total; at second level they split into one internal and four
        // external, which adds up to 5.
        assertEquals(5, ifcData.getSpaceBoundaries(office, PHYSICAL).length);

        EIfcrelspaceboundary[] internal = ifcData.get2ndLevelSpaceBoundaries(office, PHYSICAL, INTERNAL);
        assertEquals(1, internal.length);
        // The related element of the one internal boundary is the wall shared with room 102.
        assertEquals("Interior wall 101/102", name(internal[0].getRelatedbuildingelement(null)));
        assertEquals(4, ifcData.get2ndLevelSpaceBoundaries(office, PHYSICAL, EXTERNAL).length);
    }

    @Test
    void propertySetAndQuantitiesOfASpace() throws SdaiException {
        EIfcspace office = space("101");
        EIfcpropertyset[] propertySets = ifcData.getAssignedPropertySets(office);
        assertEquals(1, propertySets.length);
        assertEquals("ISES_ZoneConditions", name(propertySets[0]));

        Map<String, Object> values = new HashMap<String, Object>();
        for (EIfcproperty property : ifcData.getAssignedProperties(office)) {
            values.put((String) name(property), ifcData.getPropertyValue(property));
        }
        // Exactly two properties come back: those of the single property set.
        assertEquals(Set.of("relativeHumidity", "co2Concentration"), values.keySet());
        // Read through Number, so the test passes whatever numeric type getPropertyValue returns.
        assertEquals(50.0, ((Number) values.get("relativeHumidity")).doubleValue());

        EIfcphysicalquantity[] area = ifcData.getElementQuantity(office, "GrossFloorArea");
        assertEquals(1, area.length);
        // The quantity's AreaValue comes back as the boxed double 24.0.
        assertEquals(24.0, stepData.getValueOfAttribute(area[0], "AreaValue", false));
    }

    @Test
    void attributeValuesByName() throws SdaiException {
        EEntity[] corridor = stepData.getEntitiesWithAttributeValue(EIfcspace.class, "name", "102");
        assertEquals(1, corridor.length);
        assertEquals("Corridor", stepData.getValueOfAttribute(corridor[0], "LongName", false));
        assertEquals("3iAFctb1nIYOTq11S1SOGa", ifcData.getGlobalId((EIfcspace) corridor[0]));
        // no entity holds a number as its long name
        assertEquals(0, stepData.getEntitiesWithMaximumAttributeValue("LongName").length);
        assertEquals(0, stepData.getEntitiesWithMinimumAttributeValue("LongName").length);
    }

    @Test
    void windowFillingTheOpeningOfAWall() throws SdaiException {
        EEntity[] wall = stepData.getEntitiesWithAttributeValue(EIfcwallstandardcase.class, "name",
                "Exterior wall west");
        // Cast to the interface to call getFillingElement through it. The result is a Set, turned
        // into an array for names.
        Set<?> fillings = ((IfcDataModel) ifcData).getFillingElement((EIfcbuildingelement) wall[0],
                EIfcwindow.class);
        assertEquals(Set.of("Window west 101"), names(fillings.toArray(new EEntity[0])));
    }

    @Test
    void elementsWithAMaterialAlsoAssociatedToASpace() throws Exception {
        // Inserts a material association of #100 with #321 in front of #400. The expected result
        // then includes the space 101 as well as the six walls.
        Path variant = Files.writeString(repositories.resolve("material.ifc"), Files.readString(SAMPLE.toPath()).replace(
                "#400=", "#336=IFCRELASSOCIATESMATERIAL('1xGHqsvkT5HeW3iuU0tQY0',#5,$,$,(#100),#321);\n#400="));
        StepDataModel model = new StepParser(repositories.toString()).parse(variant.toFile());

        Set<Object> names = new HashSet<Object>();
        for (EEntity element : new IfcDataModelImpl(model).getElementsWithMaterial(EIfcproduct.class, "brick", false, false)) {
            names.add(model.getValueOfAttribute(element, "name", false));
        }
        assertEquals(Set.of("101", "Exterior wall south", "Exterior wall north", "Exterior wall west", "Exterior wall east",
                "Interior wall 101/102", "Interior wall 102/103"), names);
    }

    @Test
    void siUnitsOfTheProject() throws SdaiException {
        // The project declares five SI units.
        assertEquals(5, ifcData.getIfcSIUnits(ifcData.getIfcProject()).size());
    }

    /**
     * Takes the first space with that name. If there is none, indexing the empty array throws.
     */
    private static EIfcspace space(String name) throws SdaiException {
        return (EIfcspace) stepData.getEntitiesWithAttributeValue(EIfcspace.class, "name", name)[0];
    }

    private static Object name(EEntity entity) throws SdaiException {
        return stepData.getValueOfAttribute(entity, "name", false);
    }

    /**
     * A HashSet, so equal names collapse and the order of the entities does not matter.
     */
    private static Set<Object> names(EEntity[] entities) throws SdaiException {
        Set<Object> names = new HashSet<Object>();
        for (EEntity entity : entities) {
            names.add(name(entity));
        }
        return names;
    }
}
