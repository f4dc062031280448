package com.sollenor;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RCellTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
        final Row row = sheet.createRow(0);
        row.createCell(0).setCellValue("Why?");
        row.createCell(1).setCellValue("Because");
        row.createCell(2).setCellValue(3);
        sheet.createRow(1).createCell(0).setCellValue("Ann");
        sheet.getRow(1).createCell(2).setCellValue("Oslo");
        sheet.createRow(2).createCell(0).setCellValue("Bob");
        workbook.createSheet().createRow(0).createCell(0).setCellValue("other sheet");
        final File file = folder.newFile(name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            workbook.write(stream);
        }
        return file.getPath();
    }

    @Test
    public void fillsTemplateFromFirstSheetOfXlsxAndXls() throws Exception {
        final String expected = "a=Why? b=Because c=3.0\na=Ann b= c=Oslo\na=Bob b=? c=?\n";
        assertEquals(expected, run(write(new XSSFWorkbook(), "book.xlsx"), "a=? b=? c=?"));
        assertEquals(expected, run(write(new HSSFWorkbook(), "book.xls"), "a=? b=? c=?"));
    }

    @Test
    public void printsUsageWithoutArgumentsOrPlaceholder() {
        final String usage = "Usage: \n    java -jar rcell.jar [filepath] [text to replace]\n";
        assertEquals(usage, run());
        assertEquals(usage, run("book.xlsx", "no placeholder"));
    }

    @Test
    public void printsNothingForMissingFile() {
        assertEquals("", run("no-such-book.xlsx", "a=?"));
    }
}
