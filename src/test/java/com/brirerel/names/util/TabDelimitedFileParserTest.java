/*
 * Drives TabDelimitedFileParser, whose constructor does all the work: it reads lines of a key, a
 * TAB and a name, and writes one 13-column row per line. run pushes a string through an in-memory
 * reader and writer, and that output starts with HEADER. One test launches the class's main in a
 * separate JVM with input and output files. Another checks that a line without a tab aborts with
 * an IOException.
 */
package com.brirerel.names.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TabDelimitedFileParserTest {

    private static String run(String input) throws IOException {
        StringWriter out = new StringWriter();
        try (PrintWriter w = new PrintWriter(out)) {
            // Constructing the parser runs the whole conversion; closing the PrintWriter
            // afterwards flushes it into out.
            new TabDelimitedFileParser(new BufferedReader(new StringReader(input)), w, true, true);
        }
        return out.toString();
    }

    @Test
    void turnsKeyNameLinesIntoTheThirteenColumns() throws IOException {
        String out = run("K1\tSMITH JOHN A JR\n"
                + "K2\tJOHN A & MARY B SMITH\textra\n"
                + "K3\tACME WIDGETS INC\n"
                + "K4\tDOE JANE M REVOCABLE LIVING TRUST\n"
                + "K5\tJONES ROBERT C/O MILLER SUSAN\n"
                + "K6\t\n");

        // Splitting on \r?\n keeps the check valid with either line separator.
        String[] rows = out.split("\r?\n");
        // One header row plus one row for each of the six input lines; the extra third field of K2
        // adds no row.
        assertEquals(7, rows.length);
        assertEquals(TabDelimitedFileParser.HEADER, rows[0]);
        // Traced for K1: an empty third column, then first JOHN, middle A, last SMITH, suffix JR
        // and flag N. The built forms "JOHN A SMITH JR", "JOHN SMITH JR" and "SMITH JR, JOHN A"
        // follow, then an empty 12th column and A in the 13th.
        assertEquals("K1\tSMITH JOHN A JR\t\tJOHN\tA\tSMITH\tJR\tN\tJOHN A SMITH JR\tJOHN SMITH JR\tSMITH JR, JOHN A\t\tA", rows[1]);
        // The second person's "MARY B" lands in column 12, and K2's extra "extra" field does not
        // appear in the output.
        assertEquals("K2\tJOHN A & MARY B SMITH\t\tJOHN\tA\tSMITH\t\tN\tJOHN A SMITH\tJOHN SMITH\tSMITH, JOHN A\tMARY B\tA", rows[2]);
        // A company puts the whole text into the last-name column and the three built columns, and
        // sets the flag to Y.
        assertEquals("K3\tACME WIDGETS INC\t\t\t\tACME WIDGETS INC\t\tY\tACME WIDGETS INC\tACME WIDGETS INC\tACME WIDGETS INC\t\t", rows[3]);
        assertEquals("K4\tDOE JANE M REVOCABLE LIVING TRUST\t\tJANE\tM\tDOE\t\tN\tJANE M DOE\tJANE DOE\tDOE, JANE M\t\tM", rows[4]);
        // For C/O, only the first name SUSAN of the second person is kept, in column 12.
        assertEquals("K5\tJONES ROBERT C/O MILLER SUSAN\t\tROBERT\t\tJONES\t\tN\tROBERT JONES\tROBERT JONES\tJONES, ROBERT\tSUSAN\t", rows[5]);
        // An empty name still gives a full row, with flag N.
        assertEquals("K6\t\t\t\t\t\t\tN\t\t\t\t\t", rows[6]);
    }

    /** The README command; option letters inside a file name are not options. */
    @Test
    void mainReadsTheNamedFilesAndTakesOnlyWholeWordsAsOptions(@TempDir Path dir) throws Exception {
        // The input name contains "-f" and "-H" and the output name "-h"; main must not take them
        // as options.
        Path in = Files.writeString(dir.resolve("owners-f-H.tsv"), "K1\tSMITH JOHN\n");
        Path out = dir.resolve("parsed-h.tsv");
        // This JVM's own java binary and classpath run main in a child process, so waitFor can
        // return its exit status.
        Process java = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), TabDelimitedFileParser.class.getName(),
                "-i", in.toString(), "-o", out.toString()).inheritIO().start();

        assertEquals(0, java.waitFor());
        // Unlike run's output, the file holds no header line, just the single row.
        assertEquals(List.of("K1\tSMITH JOHN\t\tJOHN\t\tSMITH\t\tN\tJOHN SMITH\tJOHN SMITH\tSMITH, JOHN\t\t"),
                Files.readAllLines(out));
    }

    @Test
    void lineWithoutTabStopsTheRun() {
        // K1 is converted first; the second line, lacking a tab, throws out of the constructor and
        // ends the run.
        IOException e = assertThrows(IOException.class, () -> run("K1\tSMITH JOHN\nNO TAB HERE\n"));
        assertEquals("Invalid format. No TAB found in record: NO TAB HERE", e.getMessage());
    }
}
