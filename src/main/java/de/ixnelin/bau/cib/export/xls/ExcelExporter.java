package de.ixnelin.bau.cib.export.xls;

import de.ixnelin.bau.cib.model.StepDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jsdai.dictionary.EDefined_type;
import jsdai.lang.EEntity;
import jsdai.lang.SdaiException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExcelExporter {
	/**
	 * Das Modell aus dem die Exportierten Objekte stammen
	 */
	private StepDataModel stepData = null;

	public static String error;
	private Font dataFont;
	private CellStyle dataStyle;

	public ExcelExporter(final StepDataModel stepData) {
		this.stepData = stepData;

	}

	public void exportAsXls(final EEntity[] entitys, final String fileName) {

		try {
			HSSFWorkbook workbook = new HSSFWorkbook();// Arbeitsblatt der XLS-File
			dataFont = workbook.createFont();
			// One style for all data cells: an .xls workbook holds about 4000 styles at most.
			dataStyle = workbook.createCellStyle();

			for (EEntity entity : entitys) {
				// One sheet per entity type, named after the class without its package prefix,
				// e.g. "jsdai.SIfc2x3.EIfcwall" gives "EIfcwall".
				String sheetName = entity.getClass().getName()
						.replace("jsdai.SIfc2x3.", "");

				// getSheet returns null for an unknown name, so the header row is written only the
				// first time a type appears.
				HSSFSheet sheet = workbook.getSheet(sheetName);// Ausgewählte Tabellenblatt

				// Tabellenblatt für Entität noch nicht vorhanden
				if (sheet == null) {
					error = entity.getClass().getName();

					sheet = workbook.createSheet(sheetName);

					System.out.println("Erstelle Sheet mit Namen "
							+ entity.getClass().getName());

					createSheetHeader(workbook, sheet, entity);// Kopfbereich und Attributnamen angelegt
					fillSheetWithInformation(workbook, sheet, entity);

				} else {
					System.out.println(entity.getClass().getName() + " gibts schon");
					fillSheetWithInformation(workbook, sheet, entity);
				}
			}
			// The file is written only after all entities are added. Exceptions are printed, not
			// rethrown, so callers get no failure signal.
			FileOutputStream fos = new FileOutputStream(new File(fileName));
			workbook.write(fos);
			fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SdaiException e) {
			e.printStackTrace();
		}

	}

	private void fillSheetWithInformation(final HSSFWorkbook workbook,
			final Sheet sheet, final EEntity entity) throws SdaiException {
		//Cell-Style Information
		CellStyle style = dataStyle;
		// dataFont is the shared field created in exportAsXls, so this size applies to every
		// data style using it.
		dataFont.setFontHeightInPoints((short) 10);
		style.setFont(dataFont);
		CreationHelper createHelper = workbook.getCreationHelper();

		int row_number = 0;
		int cell_number = 0;

		int lastRow = sheet.getLastRowNum();
		// .xls sheets end at row index 65535. Because ++lastRow also advances lastRow, a data row
		// written at 65534 makes the check below fire in the same call and put the marker in row
		// 65535. Later entities match neither branch and are dropped without output.
		if (lastRow < 65534) {

			row_number = ++lastRow;
			Row row = sheet.createRow(row_number);
			// Attribute
			Pattern rgx = Pattern.compile("#[0-9]+");

			// Header and data rows both iterate getAttributeNames, so column i lines up with
			// header i while it keeps the same order.
			for (String attributeName : stepData.getAttributeNames(entity)) {

				final Object attributeContent = stepData.getValueOfAttribute(
						entity, attributeName, false);

				// The cell is created even for a null value so that later columns stay aligned.
				Cell cell = row.createCell(cell_number);
				cell.setCellStyle(style);
				cell_number++;

				if (attributeContent != null) {
					EDefined_type[] type = new EDefined_type[3];
					int test = entity.testAttribute(
							entity.getAttributeDefinition(attributeName), type);
					// Reference attributes are only logged; their text is still written below like
					// any other value.
					if (test == 1) {// Attribut ist Referenz auf eine andere Entität
						Matcher mat = rgx.matcher(attributeContent.toString());
						System.out.println(attributeContent + " ist Referenz");
						if (mat.find()) {
							System.out.println("Extrahiere ID " + mat.group(0));
						}
					}

					// Values of 1000 or more characters are replaced. The second setCellValue
					// overwrites the first, so the cell ends up with "Maximale Anzahl erreicht".
					if (attributeContent.toString().length() < 1000) {
						cell.setCellValue(createHelper.createRichTextString(attributeContent
								.toString()));
					} else {
						cell.setCellValue("Zelleninhalt zu lang");
						cell.setCellValue("Maximale Anzahl erreicht");
					}

				}
			}
			// An extra column after the attributes, with no header, holds the entity's own "#id"
			// taken from toString. It stays empty if there is no match.
			Cell cell = row.createCell(cell_number);
			Matcher mat2 = rgx.matcher(entity.toString());
			if (mat2.find()) {
				cell.setCellValue(createHelper.createRichTextString(mat2.group(0)));
			}

		}
		if (lastRow == 65534) {
			row_number = lastRow + 1;
			Row row = sheet.createRow(row_number);
			System.out.println("Maximale Zeilenanzahl erreicht. " + entity
					+ " kann nicht in XLS eingetragen werden");
			Cell cell = row.createCell(cell_number);
			cell.setCellValue("Maximale Zeilenanzahl erreicht");
		}

	}

	/**
	 * Erzeugt Kopfzeile für XLS-Arbeitsblatt, welche nur einmal pro Entity-Tabellenblatt existieren muss
	 * @param workbook
	 * @param sheet
	 * @param entity
	 * @throws SdaiException 
	 */
	private void createSheetHeader(final HSSFWorkbook workbook,
			final Sheet sheet,
			final EEntity entity) throws SdaiException {
		//Cell-Style Header
		CellStyle style = workbook.createCellStyle();
		// This bold font is the header's own, so header styling leaves the data font
		// untouched.
		Font headerFont = workbook.createFont();
		headerFont.setFontHeightInPoints((short) 10);
		headerFont.setBoldweight(Font.BOLDWEIGHT_BOLD);
		style.setFont(headerFont);
		CreationHelper createHelper = workbook.getCreationHelper();

		int row_number = 0;
		int cell_number = 0;

		// The header is always row 0, so data starts at row 1.
		Row header_row = sheet.createRow(row_number);
		for (String attributeName : stepData.getAttributeNames(entity)) {
			//Header-Namen
			Cell cell = header_row.createCell(cell_number);
			cell.setCellStyle(style);
			cell.setCellValue(createHelper.createRichTextString(attributeName));
			cell_number++;
		}
	}

}
