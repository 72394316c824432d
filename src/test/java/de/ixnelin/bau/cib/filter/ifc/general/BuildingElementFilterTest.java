/*
 * Checks BuildingElementFilter on two parsed models. In the sample, all six walls are
 * standard-case walls and only the west exterior wall holds a window. A small handwritten file
 * with one plain IFCWALL shows that getAllWalls includes such a wall, while the standard-wall and
 * window queries leave it out. Results are compared by name through the names helper.
 */
package de.ixnelin.bau.cib.filter.ifc.general;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;

import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BuildingElementFilterTest {

    @TempDir
    Path dir;

    @Test
    void wallsOfTheSampleAndTheOneWithAWindow() throws Exception {
        StepDataModel model = new StepParser(dir.toString()).parse("src/main/dist/project/ISES_project.ifc");
        BuildingElementFilter filter = new BuildingElementFilter(model);

        assertEquals(6, filter.getAllStandardWalls().length);
        // Every sample wall is a standard case, so both queries return 6.
        assertEquals(6, filter.getAllWalls().length);
        assertEquals(Set.of("Exterior wall west"), names(model, filter.getAllWallsWithWindows()));
    }

    @Test
    void aPlainIfcWallIsAWallToo() throws Exception {
        Path ifc = dir.resolve("wall.ifc");
        // A minimal IFC2X3 file: a storey, a plain IfcWall, and a containment relation putting the
        // wall in the storey. The trailing "" makes the file end with a line break.
        Files.write(ifc, String.join("\n", "ISO-10303-21;", "HEADER;", "FILE_DESCRIPTION((''),'2;1');",
                "FILE_NAME('wall.ifc','2026-12-17T10:00:00',(''),(''),'','','');", "FILE_SCHEMA(('IFC2X3'));",
                "ENDSEC;", "DATA;", "#1=IFCBUILDINGSTOREY('0s3du9ItPSW8otEyqwhzs1',$,'Storey',$,$,$,$,$,.ELEMENT.,0.);",
                "#2=IFCWALL('2Gp_Eub5TVJAfVeJWSPvlh',$,'Wall',$,$,$,$,$);",
                "#3=IFCRELCONTAINEDINSPATIALSTRUCTURE('3paYi9aETMQ8PTk5msT_jL',$,$,$,(#2),#1);", "ENDSEC;",
                "END-ISO-10303-21;", "").getBytes("UTF-8"));
        // This overload of parse takes a File; the other tests pass a path string.
        StepDataModel model = new StepParser(dir.toString()).parse(ifc.toFile());
        BuildingElementFilter filter = new BuildingElementFilter(model);

        assertEquals(Set.of("Wall"), names(model, filter.getAllWalls()));
        // A plain IfcWall is not a standard case, so the standard query finds none.
        assertEquals(0, filter.getAllStandardWalls().length);
        assertEquals(0, filter.getAllWallsWithWindows().length);
    }

    /**
     * Collects names into a TreeSet, which compares its elements, so every entity must have a
     * non-null name.
     */
    private static Set<Object> names(StepDataModel model, EEntity[] entities) throws SdaiException {
        Set<Object> names = new TreeSet<Object>();
        for (EEntity entity : entities) {
            names.add(model.getValueOfAttribute(entity, "name", false));
        }
        return names;
    }
}
