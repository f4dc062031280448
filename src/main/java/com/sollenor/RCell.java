package com.sollenor;

import java.io.FileInputStream;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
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
        if (template.indexOf('?') == -1) {
            System.out.println(usage);
            return;
        }
        Workbook workbook = null;
        // 07 or 03
        try {
            // Tries .xlsx first, then .xls on any failure.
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
        // Only the first sheet is read.
        final Sheet sheet = workbook.getSheetAt(0);
        final Iterator<Row> iterator = sheet.rowIterator();

        while (iterator.hasNext()) {
            final Row row = iterator.next();
            // Cells never created are skipped, so later values move into earlier placeholders.
            final Iterator<Cell> cIterator = row.cellIterator();
            // A fresh copy of the template for each row.
            final StringBuilder builder = new StringBuilder(template);
            while (cIterator.hasNext()) {
                final Cell cell = cIterator.next();
                final int idx = builder.indexOf("?");

                // Cells beyond the placeholder count are dropped, and unused '?' stay in the
                // output.
                if (idx == -1) break;
                // The search restarts at index 0, so a '?' inside a cell's own text is filled by
                // the next cell.
                builder.replace(idx, idx + 1, cell.toString());
            }
            System.out.println(builder.toString());
        }

    }
}
