/*
 * Tests RCell's command-line entry point by capturing what it prints. Each test builds a small
 * workbook in a temporary folder, runs main with the file path and a template, and compares
 * standard output. The expected output shows the template's ? marks filled row by row from the
 * first sheet only.
 */
package com.sollenor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RCellTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Swaps System.out for a buffer so main's output can be compared; the finally block restores
     * it even if main throws.
     */
    private static String run(final String... args) {
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            RCell.main(args);
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    private String write(final Workbook workbook, final String name) throws Exception {
        final Sheet sheet = workbook.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("Why?");
        sheet.getRow(0).createCell(1).setCellValue(3);
        sheet.createRow(1).createCell(0).setCellValue("Ann");
        sheet.getRow(1).createCell(2).setCellValue("Oslo");
        sheet.createRow(2).createCell(0).setCellValue("Bob");
        sheet.getRow(2).createCell(1).setCellFormula("B1*2");
        // Evaluating stores the cached result of B1*2, which is 3*2=6, in the file, and the
        // expected b=6 reads it back.
        workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
        // A second sheet holding "other" must never appear in the output.
        workbook.createSheet().createRow(0).createCell(0).setCellValue("other");
        final String path = folder.newFile(name).getPath();
        try (FileOutputStream stream = new FileOutputStream(path)) {
            workbook.write(stream);
        }
        return path;
    }

    @Test
    public void fillsTemplateFromFirstSheetOfXlsxAndXls() throws Exception {
        // Row 1 has no B cell and prints an empty b, while rows 0 and 2 have no C cell and keep
        // c=?.
        final String expected = "a=Why? b=3 c=?\na=Ann b= c=Oslo\na=Bob b=6 c=?\n";
        assertEquals(expected, run(write(new XSSFWorkbook(), "book.xlsx"), "a=? b=? c=?"));
        assertEquals(expected, run(write(new HSSFWorkbook(), "book.xls"), "a=? b=? c=?"));
    }

    @Test
    public void printsUsageWithoutArgumentsOrPlaceholderAndNothingForMissingFile() {
        final String usage = "Usage: \n    java -jar rcell.jar [filepath] [text to replace]\n";
        assertEquals(usage, run());
        // A template without any ? mark gets the same usage text as no arguments at all.
        assertEquals(usage, run("book.xlsx", "no placeholder"));
        assertEquals("", run("missing.xlsx", "a=?"));
    }
}
