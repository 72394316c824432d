/*
 * Parses IFC files with StepParser, which uses the temporary folder as its repository location,
 * then writes entities with ExcelExporter to an .xls file. The test reopens that file with POI's
 * HSSF classes. The first test checks that each entity type gets its own sheet, named C plus the
 * lower-case type name, with a header row of attribute names and one row per entity. The second
 * test exports 4100 generated points, above the 4000 cell styles an .xls workbook allows.
 */
package de.ixnelin.bau.cib.export.xls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import jsdai.SIfc2x3.EIfccartesianpoint;
import jsdai.SIfc2x3.EIfcspace;
import jsdai.SIfc2x3.EIfcwindow;
import jsdai.lang.EEntity;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelExporterTest {

    @TempDir
    Path dir;

    @Test
    void oneSheetPerTypeWithAHeaderAndARowPerEntity() throws Exception {
        StepDataModel model = new StepParser(dir.toString()).parse("src/main/dist/project/ISES_project.ifc");
        // Wrapped in an ArrayList because List.of is immutable and windows are appended next.
        List<EEntity> entities = new ArrayList<EEntity>(List.of(model.getEntitiesOf(EIfcspace.class)));
        entities.addAll(List.of(model.getEntitiesOf(EIfcwindow.class)));
        Path xls = dir.resolve("export.xls");

        // Spaces and windows go out in one call, yet the workbook must split them into two sheets.
        new ExcelExporter(model).exportAsXls(entities.toArray(new EEntity[0]), xls.toString());

        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls.toFile()))) {
            assertEquals(2, workbook.getNumberOfSheets());
            HSSFSheet spaces = workbook.getSheet("CIfcspace");
            // POI counts rows from 0, so 3 means the header row plus the three spaces.
            assertEquals(3, spaces.getLastRowNum());
            // The header lists the IFC attribute names in lower case, in attribute order.
            assertEquals(List.of("globalid", "ownerhistory", "name", "description", "objecttype", "objectplacement",
                    "representation", "longname", "compositiontype", "interiororexteriorspace",
                    "elevationwithflooring"), texts(spaces, 0));
            List<String> window = texts(workbook.getSheet("CIfcwindow"), 1);
            assertEquals("1oi6URCFzGVhI2T2nLvICL", window.get(0));
            assertEquals("Window west 101", window.get(2));
            // Index 10 is the window's eleventh attribute. A referenced entity is written as its
            // #id.
            assertEquals("#300", window.get(10));
        }
    }

    @Test
    void moreRowsThanAWorkbookHoldsStyles() throws Exception {
        // The smallest header the parser needs: description, name, schema IFC2X3.
        StringBuilder ifc = new StringBuilder("ISO-10303-21;\nHEADER;\nFILE_DESCRIPTION((''),'2;1');\n"
                + "FILE_NAME('','',(''),(''),'','','');\nFILE_SCHEMA(('IFC2X3'));\nENDSEC;\nDATA;\n");
        // Creates points #1 to #4100, with the x coordinate equal to the instance number.
        for (int i = 1; i <= 4100; i++) {
            ifc.append("#" + i + "=IFCCARTESIANPOINT((" + i + ".,0.,0.));\n");
        }
        Path points = Files.writeString(dir.resolve("points.ifc"), ifc.append("ENDSEC;\nEND-ISO-10303-21;\n"));
        StepDataModel model = new StepParser(dir.toString()).parse(points.toString());
        Path xls = dir.resolve("points.xls");

        new ExcelExporter(model).exportAsXls(model.getEntitiesOf(EIfccartesianpoint.class), xls.toString());

        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls.toFile()))) {
            // Row 0 is the header, so 4100 point rows end at index 4100.
            assertEquals(4100, workbook.getSheet("CIfccartesianpoint").getLastRowNum());
        }
    }

    /**
     * Reads every cell of a row as text. POI's getStringCellValue throws on a numeric cell, so use
     * it only on rows that hold text.
     */
    private static List<String> texts(HSSFSheet sheet, int row) {
        List<String> texts = new ArrayList<String>();
        for (Cell cell : sheet.getRow(row)) {
            texts.add(cell.getStringCellValue());
        }
        return texts;
    }
}
