/*
 * Tests ModelViewDefinition, which reads a GMSD view file with its own StepParser and filters an
 * IFC model wrapped in IfcDataModelImpl. load returns the entities the view keeps and changes the
 * wrapped model in place. Tests can therefore read the filtered result back through the model
 * field after loading. Every test calls newView first, which parses the sample again, so each load
 * works on a fresh model. The gmsd helper writes small view files so that single rules can be
 * tried alone.
 */
package de.ixnelin.bau.cib.model.gmsd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.ixnelin.bau.cib.exceptions.parser.ParsingException;
import de.ixnelin.bau.cib.filter.ifc.semantic.IfcDataModelImpl;
import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import jsdai.SIfc2x3.EIfcrelvoidselement;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.lang.EEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Filters the shipped sample by a GMSD view: walls with their Name only (usage 3), openings whole
 * (usage 1), and the voiding relations without references to entities outside the view (usage 2).
 */
class ModelViewDefinitionTest {

    /**
     * The path is relative, so the tests must run from the project folder.
     */
    private static final String GMSD = "src/test/resources/gmsd/WallsWithOpenings.gmsd";

    @TempDir
    Path dir;

    /**
     * newView assigns this field. The second test calls newView twice, so its later assertions
     * read the model parsed for the walls view.
     */
    private StepDataModel model;

    /**
     * The sample model and the GMSD file are parsed by two parsers, each given its own folder
     * under the temp directory.
     */
    private ModelViewDefinition newView() throws ParsingException {
        model = new StepParser(dir.resolve("ifc").toString()).parse("src/main/dist/project/ISES_project.ifc");
        return new ModelViewDefinition(new StepParser(dir.resolve("gmsd").toString()), new IfcDataModelImpl(model));
    }

    @Test
    void viewKeepsItsEntitiesAndUnsetsTheAttributesItLeavesOut() throws Exception {
        ModelViewDefinition view = newView();

        Map<String, Integer> kinds = new HashMap<String, Integer>();
        EIfcrelvoidselement voids = null;
        // Counting by implementation class name keeps subtypes apart. A standard-case wall counts
        // as CIfcwallstandardcase, not as a plain wall.
        for (EEntity entity : view.load(GMSD)) {
            kinds.merge(entity.getClass().getSimpleName(), 1, Integer::sum);
            if (entity instanceof EIfcrelvoidselement) {
                voids = (EIfcrelvoidselement) entity;
            }
        }
        // The map must match exactly, so any extra entity kind the view returns fails the test.
        assertEquals(Map.of("CIfcwallstandardcase", 6, "CIfcopeningelement", 1, "CIfcrelvoidselement", 1), kinds);

        // The wall is reached through the relation, so the checks below read the same wall object
        // the view kept.
        EEntity wall = (EEntity) model.getValueOfAttribute(voids, "RelatingBuildingElement", false);
        assertEquals("Exterior wall west", model.getValueOfAttribute(wall, "Name", false));
        // The wall's Name survives but its GlobalId is unset, which shows that leaving an
        // attribute out clears it in the model.
        assertNull(model.getValueOfAttribute(wall, "GlobalId", false));
        // OwnerHistory points to an entity outside the view, so usage 2 on the relation clears it.
        assertNull(model.getValueOfAttribute(voids, "OwnerHistory", false));
        // The opening is kept whole, so its Name is still set.
        assertEquals("Opening west 101", model.getValueOfAttribute(voids.getRelatedopeningelement(null), "Name",
                false));
    }

    @Test
    void subviewsAndDefinitionsOfSubclassesAndUnknownEntities() throws Exception {
        // The voiding relation is named in the root view and again in the openings subview, whose
        // opening definition drops the opening's Name.
        Path voids = gmsd("voids.gmsd", "#1=MODELVIEWDEFINITION('Voids',('IFC2X3'),1,.F.,.T.,(#10),());",
                "#10=ENTITYVIEWDEFINITION('IFC2X3.IFCRELVOIDSELEMENT',1,.F.,$,(#11));",
                "#11=ATTRIBUTEVIEWDEFINITION('RelatedOpeningElement',1,#20);",
                "#20=MODELVIEWDEFINITION('Openings',('IFC2X3'),1,.F.,.F.,(#30,#40),());",
                "#30=ENTITYVIEWDEFINITION('IFC2X3.IFCOPENINGELEMENT',1,.F.,$,(#31));",
                "#31=ATTRIBUTEVIEWDEFINITION('Name',3,$);",
                "#40=ENTITYVIEWDEFINITION('IFC2X3.IFCRELVOIDSELEMENT',1,.F.,$,$);");
        Map<String, Integer> kinds = new HashMap<String, Integer>();
        EIfcrelvoidselement relation = null;
        // Both the root view and the openings subview name the voiding relation. It must still
        // come back only once.
        for (EEntity entity : newView().load(voids.toString())) {
            kinds.merge(entity.getClass().getSimpleName(), 1, Integer::sum);
            if (entity instanceof EIfcrelvoidselement) {
                relation = (EIfcrelvoidselement) entity;
            }
        }
        // The opening is included only because the subview is reached through
        // RelatedOpeningElement, since the root view has no opening definition of its own.
        assertEquals(Map.of("CIfcopeningelement", 1, "CIfcrelvoidselement", 1), kinds);
        // In the subview, attribute usage 3 on Name unsets the opening's Name, unlike the usage 1
        // on Name that keeps the wall's Name in the walls view.
        assertNull(model.getValueOfAttribute(relation.getRelatedopeningelement(null), "Name", false));

        // Walls keep only their Name, except standard-case walls, which have a definition of their
        // own; the view also names an entity this schema lacks.
        Path walls = gmsd("walls.gmsd", "#1=MODELVIEWDEFINITION('Walls',('IFC2X3'),1,.F.,.T.,(#10,#20,#30),());",
                "#10=ENTITYVIEWDEFINITION('IFC2X3.IFCWALL',3,.F.,$,(#11));",
                "#11=ATTRIBUTEVIEWDEFINITION('Name',1,$);",
                "#20=ENTITYVIEWDEFINITION('IFC2X3.IFCWALLSTANDARDCASE',1,.F.,$,$);",
                "#30=ENTITYVIEWDEFINITION('IFC2X3.IFCWALLELEMENTEDCASE',1,.F.,$,$);");
        // The returned entities are ignored; the test checks the model directly. The load must
        // also not fail on IFCWALLELEMENTEDCASE, which this schema lacks.
        newView().load(walls.toString());
        // A lookup by the IfcWall class still finds the west wall, which the first test shows is a
        // standard-case wall.
        EEntity west = model.getEntitiesWithAttributeValue(EIfcwall.class, "name", "Exterior wall west")[0];
        // The GlobalId survives, so the standard-case definition (usage 1) takes precedence over
        // the IFCWALL definition, which keeps only Name.
        assertEquals("2Gp_Eub5TVJAfVeJWSPvlh", model.getValueOfAttribute(west, "GlobalId", false));
    }

    /**
     * Wraps the given DATA lines in a minimal Part 21 header and trailer. FILE_SCHEMA names the
     * GMSD view schema, and the file name is repeated in FILE_NAME. Returns the path that was
     * written.
     */
    private Path gmsd(String name, String... data) throws Exception {
        return Files.writeString(dir.resolve(name), "ISO-10303-21;\nHEADER;\nFILE_DESCRIPTION((''),'2;1');\n"
                + "FILE_NAME('" + name + "','',(''),(''),'','','');\nFILE_SCHEMA(('GMSD_1X2_VIEWDEFINITIONSUBSET'));\n"
                + "ENDSEC;\nDATA;\n" + String.join("\n", data) + "\nENDSEC;\nEND-ISO-10303-21;\n");
    }

    @Test
    void missingGmsdFileIsAParsingException() throws Exception {
        ModelViewDefinition view = newView();

        // Uses the File overload of load; a file that does not exist must surface as a
        // ParsingException.
        assertThrows(ParsingException.class, () -> view.load(dir.resolve("missing.gmsd").toFile()));
    }
}
