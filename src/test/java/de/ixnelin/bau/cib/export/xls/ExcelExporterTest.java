package de.ixnelin.bau.cib.export.xls;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.ixnelin.bau.cib.model.StepDataModel;
import de.ixnelin.bau.cib.parser.StepParser;

import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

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
        List<EEntity> entities = new ArrayList<EEntity>(List.of(model.getEntitiesOf(EIfcspace.class)));
        entities.addAll(List.of(model.getEntitiesOf(EIfcwindow.class)));
        Path xls = dir.resolve("export.xls");

        new ExcelExporter(model).exportAsXls(entities.toArray(new EEntity[0]), xls.toString());

        try (HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls.toFile()))) {
            assertEquals(2, workbook.getNumberOfSheets());
            HSSFSheet spaces = workbook.getSheet("CIfcspace");
            assertEquals(3, spaces.getLastRowNum());
            assertEquals(List.of("globalid", "ownerhistory", "name", "description", "objecttype", "objectplacement",
                    "representation", "longname", "compositiontype", "interiororexteriorspace",
                    "elevationwithflooring"), texts(spaces, 0));
            List<String> window = texts(workbook.getSheet("CIfcwindow"), 1);
            assertEquals("1oi6URCFzGVhI2T2nLvICL", window.get(0));
            assertEquals("Window west 101", window.get(2));
            assertEquals("#300", window.get(10));
        }
    }

    private static List<String> texts(HSSFSheet sheet, int row) {
        List<String> texts = new ArrayList<String>();
        for (Cell cell : sheet.getRow(row)) {
            texts.add(cell.getStringCellValue());
        }
        return texts;
    }
}
