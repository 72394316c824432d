/*
 * Checks that exporting a chosen IFC 2x3 entity also writes what it references, with each instance
 * written once. The test parses the sample into a StepDataModel and exports one wall twice: as
 * Part 21 through IfcDataModelImpl, and as XML through the model itself. It then reads the Part 21
 * output with a second StepParser and checks entity names and instance counts in that parsed copy.
 */
package de.ixnelin.bau.cib.filter.ifc.semantic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import jsdai.SIfc2x3.EIfcbuilding;
import jsdai.SIfc2x3.EIfcbuildingstorey;
import jsdai.SIfc2x3.EIfcgeometricrepresentationcontext;
import jsdai.SIfc2x3.EIfclocalplacement;
import jsdai.SIfc2x3.EIfcmaterial;
import jsdai.SIfc2x3.EIfcproject;
import jsdai.SIfc2x3.EIfcwall;
import jsdai.SIfc2x3.SIfc2x3;
import jsdai.lang.EEntity;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Exports one wall of the shipped sample with the project, building, storey and materials it
 * needs, as Part 21 and as XML, and reads the Part 21 file back with no instance repeated.
 */
class IfcModelExportTest {

    /**
     * JUnit gives each test a fresh folder. The parser folders and both output files live under
     * it, so nothing carries over between runs.
     */
    @TempDir
    Path dir;

    @Test
    void wallWithItsProjectBuildingStoreyAndMaterials() throws Exception {
        StepDataModel model = new StepParser(dir.resolve("repository").toString()).parse(
                "src/main/dist/project/ISES_project.ifc");
        // This one-element array is the whole export selection. The project, building, storey,
        // materials, contexts and placements checked below can only reach the output by being
        // pulled in through the wall.
        EEntity[] wall = model.getEntitiesWithAttributeValue(EIfcwall.class, "name", "Exterior wall west");
        Path ifc = dir.resolve("wall.ifc");
        Path xml = dir.resolve("wall.xml");

        // Both exports take the same selection and the same schema class.
        new IfcDataModelImpl(model).exportIfcModel(wall, ifc.toString(), SIfc2x3.class);
        model.exportModelAsXML(wall, xml.toString(), SIfc2x3.class);

        // Parsing the written file again makes the assertions test the file on disk rather than
        // the model that produced it.
        StepDataModel part = new StepParser(dir.resolve("repository").toString()).parse(ifc.toFile());
        assertEquals(Set.of("Exterior wall west"), names(part, part.getEntitiesOf(EIfcwall.class)));
        assertEquals(Set.of("ISES project"), names(part, part.getEntitiesOf(EIfcproject.class)));
        assertEquals(Set.of("ISES office"), names(part, part.getEntitiesOf(EIfcbuilding.class)));
        assertEquals(Set.of("Ground floor"), names(part, part.getEntitiesOf(EIfcbuildingstorey.class)));
        // Because names collects into a set, a name written twice would still pass here. Only the
        // two count checks below catch repeated instances.
        assertEquals(Set.of("Brick", "Lime plaster"), names(part, part.getEntitiesOf(EIfcmaterial.class)));
        // Each instance once: the context and its body subcontext, and the wall, storey, building and site placements.
        assertEquals(2, part.getEntitiesOf(EIfcgeometricrepresentationcontext.class).length);
        assertEquals(4, part.getEntitiesOf(EIfclocalplacement.class).length);
        // Checks the header the exporter writes into the Part 21 file.
        assertTrue(Files.readString(ifc).contains("FILE_DESCRIPTION(('ViewDefinition [CoordinationView"));
        // The XML output must carry the wall's GlobalId, the same value ModelViewDefinitionTest
        // reads from this wall.
        assertTrue(Files.readString(xml).contains("2Gp_Eub5TVJAfVeJWSPvlh"));
    }

    /**
     * Collects into a TreeSet, so order and duplicates drop out and the result compares equal to
     * Set.of with the same names.
     */
    private static Set<Object> names(StepDataModel model, EEntity[] entities) throws Exception {
        Set<Object> names = new TreeSet<Object>();
        for (EEntity entity : entities) {
            names.add(model.getValueOfAttribute(entity, "name", false));
        }
        return names;
    }
}
