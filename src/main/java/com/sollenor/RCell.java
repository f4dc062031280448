/*
 * Prints one line per row of a spreadsheet's first sheet, made by filling each '?' of a template
 * argument with that row's cells in column order. The file is opened as XLSX first, then as XLS,
 * and formula cells show their cached results.
 */
package com.sollenor;

import java.io.FileInputStream;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Main
 *
 */
public class RCell {
    private static final String usage = "Usage: \n    java -jar rcell.jar [filepath] [text to replace]";

    public static void main(String[] args) {

        if (args.length < 2) {
            System.out.println(usage);
            return;
        }
        // should have ?
        String template = args[1];
        // Without a '?' there is nothing to fill, so usage is printed instead.
        if (template.indexOf('?') == -1) {
            System.out.println(usage);
            return;
        }
        Workbook workbook = null;
        // 07 or 03
        try {
            // Any failure here, such as with an XLS file, falls through to the HSSF attempt; if
            // that fails too, workbook stays null and main returns.
            workbook = new XSSFWorkbook(new FileInputStream(args[0]));
        } catch (Exception e) {
            try {
                workbook = new HSSFWorkbook(new FileInputStream(args[0]));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (workbook == null) {
            return;
        }
        final Sheet sheet = workbook.getSheetAt(0);
        final Iterator<Row> iterator = sheet.rowIterator();
        final DataFormatter formatter = new DataFormatter();
        formatter.setUseCachedValuesForFormulaCells(true);

        while (iterator.hasNext()) {
            final Row row = iterator.next();
            final StringBuilder builder = new StringBuilder(template);
            int from = 0;
            // Walk by column, so a missing cell fills its '?' with an empty string.
            for (int c = 0; c < row.getLastCellNum(); c++) {
                // Cells beyond the last '?' are ignored, and unfilled '?'s stay; for template "? =
                // ?" and cells A, B the line is "A = B".
                final int idx = builder.indexOf("?", from);

                if (idx == -1) break;
                final Cell cell = row.getCell(c);
                final String value = formatter.formatCellValue(cell);
                // Search on after it, so a '?' in a cell is not filled by
                // the next cell.
                builder.replace(idx, idx + 1, value);
                from = idx + value.length();
            }
            System.out.println(builder.toString());
        }

    }
}
