/*
 * Exports tables to an .xls file in the app's external cache directory, using the jxl library.
 * initExcel must run first: it builds the shared cell formats into static fields and writes a new
 * workbook whose first row holds the column headers. writeObjListToExcel then reopens that same
 * file, copies it into a writable workbook, appends the data rows below the header and writes it
 * back, showing a toast for success or failure. Both methods print exceptions and carry on instead
 * of throwing.
 */
package net.ixviza.cadillacsalesassist.common.utils;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import net.ixviza.cadillacsalesassist.App;

public class ExcelUtil {
	private static final String UTF8_ENCODING = "UTF-8";
	/**
	 * These formats stay null until format() runs through initExcel. writeObjListToExcel relies on
	 * arial12format, so initExcel must be called before it.
	 */
	private static WritableCellFormat arial14format;
	private static WritableCellFormat arial10format;
	private static WritableCellFormat arial12format;
	private static WritableFont arial14font;
	private static WritableFont arial10font;
	private static WritableFont arial12font;

	/**
	 * Builds three styles: a 14pt bold title on yellow, a 10pt bold header on grey, and a 10pt
	 * plain data style, all with thin borders. A WriteException is only printed, which leaves the
	 * later formats unset.
	 */
	private static void format() {
		try {

			arial14font = new WritableFont(WritableFont.ARIAL, 14,
					WritableFont.BOLD);
			arial14font.setColour(Colour.LIGHT_BLUE);
			arial14format = new WritableCellFormat(arial14font);
			arial14format.setAlignment(Alignment.CENTRE);
			arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);

			arial10font = new WritableFont(WritableFont.ARIAL, 10,
					WritableFont.BOLD);
			arial10format = new WritableCellFormat(arial10font);
			arial10format.setAlignment(Alignment.CENTRE);
			arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial10format.setBackground(Colour.GRAY_25);

			arial12font = new WritableFont(WritableFont.ARIAL, 10);
			arial12format = new WritableCellFormat(arial12font);
			// Data cells are centred as well.
			arial12format.setAlignment(Alignment.CENTRE);
			arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);

		} catch (WriteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the internal files directory, not the external cache directory that both export
	 * methods write to.
	 */
	private static String getFileDir() {
		return App.getInstance().getFilesDir().getPath().toString();
	}

	public static void initExcel(String fileName, String sheetName,
			String[] colName) {
		format();

		WritableWorkbook workbook = null;
		try {
			// getExternalCacheDir can return null when external storage is unavailable. The
			// resulting exception is caught below and only printed.
			String path = App.getInstance().getExternalCacheDir()
					.getAbsolutePath();
			File file = new File(path+"/" + fileName);
			if (!file.exists()) {
					file.createNewFile();
			}
			// createWorkbook(file) starts a fresh workbook on the file, so any earlier content is
			// replaced once write() runs.
			workbook = Workbook.createWorkbook(file);
			WritableSheet sheet = workbook.createSheet(sheetName, 0);
			Label label0 = new Label(0, 0, fileName, arial14format);
			sheet.addCell(label0);
			for (int col = 0; col < colName.length; col++) {
				Label label = new Label(col, 0, colName[col], arial10format);
				sheet.addCell(label);
			}
			// jxl measures row height in twentieths of a point, so 340 gives a 17pt header row.
			sheet.setRowView(0, 340);

			workbook.write();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the workbook whether or not writing succeeded.
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void writeObjListToExcel(List<ArrayList<String>> list,
			String fileName, Context c) {
		// A null or empty list does nothing, and no toast is shown.
		if (list != null && list.size() > 0) {
			WritableWorkbook wwb = null;
			InputStream in = null;
			try {
				String path = App.getInstance().getExternalCacheDir()
						.getAbsolutePath();
				File file = new File(path+"/" + fileName);
				
				WorkbookSettings ws = new WorkbookSettings();
				ws.setEncoding(UTF8_ENCODING);
				in = new FileInputStream(file);
				Workbook wb = Workbook.getWorkbook(in);
				wwb = Workbook.createWorkbook(file, wb);

				WritableSheet sheet = wwb.getSheet(0);

				// List item i goes to sheet row i+1, because row 0 holds the headers. Each
				// string's index in its inner list is its column.
				for (int row = 0; row < list.size(); row++) {
					ArrayList<String> strings = list.get(row);
					for (int col = 0; col < strings.size(); col++) {
						Label label = new Label(col, row + 1, strings.get(col),
								arial12format);
						sheet.addCell(label);
						// Width comes from the length of the current cell's text: 4 characters or
						// fewer add 8, longer text adds 5. For example, "Tom" gives 11 and
						// "Shanghai" gives 13. Later rows overwrite the width, so the last row
						// decides each column.
						if (strings.get(col).length() <= 4) {
							sheet.setColumnView(col, strings.get(col).length() + 8);
						} else {
							sheet.setColumnView(col, strings.get(col).length() + 5);
						}
					}
					// 350 twentieths of a point makes each data row 17.5pt high.
					sheet.setRowView(row + 1, 350);
				}
				wwb.write();
				Toast.makeText(c, "导出Excel成功", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(c, "导出Excel失败", Toast.LENGTH_SHORT).show();
			} finally {
				// The writable workbook is closed before the input stream that fed its template.
				if (wwb != null) {
					try {
						wwb.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
