/*
 * Command-line tool that reads KEY TAB NAME lines, parses each name with NameParser, and writes
 * one tab-separated row per input line, with the columns of HEADER. The constructor does all the
 * work, reading until the end of the stream. main reads the options, opens the input and output
 * streams, runs the constructor, closes both streams, and exits with status 0 on success or 1
 * otherwise.
 */
package com.brirerel.names.util;

import com.brirerel.names.Name;
import com.brirerel.names.NameFormatter;
import com.brirerel.names.NameParser;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.List;

public class TabDelimitedFileParser {

    /**
     * There are thirteen columns, and both row branches below write thirteen fields in this order,
     * separated by twelve tabs.
     */
    protected static final String HEADER = "Key\tOriginal\tPrefix\tFirst\tMiddle\tLast\tSuffix\tIsCompany\tFullName\tFullNameNoMiddle\tLastCommaFirstMiddle\tSecondaryName\tMiddleInitials";

    /**
     * The constructor neither closes nor flushes the reader or writer; the caller owns both and
     * must close the writer so that buffered rows are written out.
     */
    public TabDelimitedFileParser(
            BufferedReader in,
            PrintWriter out,
            boolean writeHeader,
            boolean  lastNameFirst)
            throws IOException {

        if (writeHeader) {
            out.println(HEADER);
        }


        // The next line is read ahead so the loop stops as soon as readLine returns null at the
        // end of the stream.
        String s = in.readLine();

        int pos1 = -1;
        int pos2 = -1;

        while (s != null) {

            // get position of the first TAB.
            pos1 = s.indexOf("\t");
            // A line without a tab stops the whole run; rows already written stay in the writer.
            if (pos1 < 0) {
                throw new IOException("Invalid format. No TAB found in record: " + s);
            }

            String key = s.substring(0, pos1);

            // A second tab is optional. For "17\tJOHN SMITH\tX" the key is "17", the name is "JOHN
            // SMITH", and "X" is ignored.
            pos2 = s.indexOf("\t", pos1 + 1);

            String originalName = pos2 >= 0
                    ? s.substring(pos1 + 1, pos2)
                    : s.substring(pos1 + 1);

            List<Name> names = NameParser.parse(originalName, lastNameFirst);
            // When parsing yields no names, a Name made with the no-argument constructor is used,
            // so the row is still written.
            Name name = names.isEmpty() ? new Name() : names.get(0);

            out.write(key);
            out.write("\t");
            out.write(originalName);
            out.write("\t");

            // A company row puts the whole name in the Last column and in all three formatted
            // columns, leaves the other person fields empty, and sets IsCompany to Y.
            if (name.isCompanyName()) {
                String companyName = name.toString();
                out.write("");
                out.write("\t");
                out.write("");
                out.write("\t");
                out.write("");
                out.write("\t");
                out.write(companyName);
                out.write("\t");
                out.write("");
                out.write("\t");
                out.write("Y");
                out.write("\t");
                out.write(companyName);
                out.write("\t");
                out.write(companyName);
                out.write("\t");
                out.write(companyName);
                out.write("\t");
                out.write("");
                out.write("\t");
                out.write("");
            } else {

                out.write(name.hasPrefix() ? name.getPrefix() : "");
                out.write("\t");

                out.write(name.hasFirst() ? name.getFirst() : "");
                out.write("\t");

                out.write(name.hasMiddle() ? name.getMiddle() : "");
                out.write("\t");

                out.write(name.hasLast() ? name.getLast() : "");
                out.write("\t");

                out.write(name.hasSuffix() ? name.getSuffix() : "");
                out.write("\t");

                out.write("N");
                out.write("\t");

                out.write(NameFormatter.getFullName(name));
                out.write("\t");

                out.write(NameFormatter.getFullNameNoMiddle(name));
                out.write("\t");

                out.write(NameFormatter.getLastNameFirst(name));
                out.write("\t");

                // Only the second parsed name is used, and only the part after its comma: "DOE,
                // JANE A" gives "JANE A". Nothing is written when that name has no comma after the
                // first character.
                if (names.size() > 1) {
                    String secondary = NameFormatter.getLastNameFirst(names.get(1));
                    int pos = secondary.indexOf(",");
                    if (pos > 0) {
                        secondary = secondary.substring(pos + 1).trim();
                        out.write(secondary);
                    }
                }
                // This tab is always written so the columns stay aligned even when there is no
                // secondary name.
                out.write("\t");

                // The last column has no tab after it, and println then ends the row.
                out.write(NameFormatter.getMiddleInitials(name));
            }

            out.println();

            s = in.readLine();
        }


    }

    /**
     * Options are found as whole words in the space-joined arguments. So -h prints help while
     * -H adds a header, and file names cannot contain spaces.
     */
    public static void main(String[] args) {
        // Last name first is the default, and the exit status stays 1 unless the job finishes.
        boolean printHeader = false;
        boolean lastNameFirst = true;
        int result = 1;
        
        BufferedReader in = null;
        PrintWriter out = null;

        StringBuffer temp = new StringBuffer();
        for (String word : args) {
            temp.append(word).append(" ");
        }
        // Padding with spaces lets an option be found as " -x " even when it is the first or last
        // argument; for example, the arguments -H -i in.txt become " -H -i in.txt ".
        String opts = " " + temp.toString().trim() + " ";

        // help condition
        if (opts.contains(" -? ") || opts.contains(" -h ") || opts.contains(" --? ") || opts.contains(" -help ") || opts.contains(" --help ")) {
            System.out.println("Usage: TabDelimitedFileParser [-?] [-H] [-f] -i <infile> -o <outfile>");
            System.out.println("");
            System.out.println("    -? : this help message");
            System.out.println("    -H : add header record to output");
            System.out.println("    -f : first name first (instead of default last name first)");
            System.out.println("    -i <infile> : optional TAB delimited input file.");
            System.out.println("    -o <outfile> : optional TAB delimited output file.");
            System.out.println("");
            System.out.println("    Notes:");
            System.out.println("        If no infile paramater provided, data will be read from STDIN");
            System.out.println("        If no outfile parameter provided, data will be written to STDOUT");
            System.out.println("        Format of infile should be KEY{TAB}NAME");
            System.out.println("        Any data occurring after the NAME is ignored.");
            System.out.println("        I will choke if there are any spaces in the arguments you give me.");
            System.out.println("");
            System.out.println("    Header:");
            System.out.println("        " + TabDelimitedFileParser.HEADER);
            System.out.println("");
            // Help exits with status 1 before any stream is opened.
            System.exit(1);
        }

        printHeader = opts.contains(" -H ");
        // -f switches parsing to first name first.
        lastNameFirst = !opts.contains(" -f ");

        
        try {

            //------------------------------------------------------------------
            // get our input stream
            //------------------------------------------------------------------
            int pos = opts.indexOf(" -i ");
            if (pos >= 0) {
                // Adding 4 skips " -i ", and the file name runs up to the next space, so " -i
                // in.txt -o out.txt " gives "in.txt".
                String inputFile = opts.substring(pos + 4).trim();
                pos = inputFile.indexOf(" ");

                if (pos >= 0) {
                    inputFile = inputFile.substring(0, pos);
                }

                in = new BufferedReader(new FileReader(inputFile));
            } else {
                in = new BufferedReader(new InputStreamReader(System.in));
            }


            //------------------------------------------------------------------
            // get our output stream
            //------------------------------------------------------------------
            pos = opts.indexOf(" -o ");
            // The output file name is found the same way as the input file name.
            if (pos >= 0) {
                String outputFile = opts.substring(pos + 4).trim();
                pos = outputFile.indexOf(" ");
                if (pos >= 0) {
                    outputFile = outputFile.substring(0, pos);
                }
                // A PrintWriter built on an OutputStream encodes with the platform default
                // charset.
                out = new PrintWriter(new BufferedOutputStream(new FileOutputStream(outputFile)));
            } else {
                out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(System.out)));
            }


            // run the job
            new TabDelimitedFileParser(
                    in,
                    out,
                    printHeader,
                    lastNameFirst);

            // The status is set to 0 only when the constructor reads all the input without
            // throwing.
            result = 0;

        } catch (Exception excpt) {
            // Any failure, such as a missing input file or a line without a tab, is printed and
            // the exit status stays 1.
            excpt.printStackTrace();
        } finally {

            if (in != null) {
                // Errors while closing the input are ignored.
                try { in.close(); } catch (IOException e) { }
            }

            if (out != null) {
                // Closing the writer flushes its buffer, so rows written before a failure still
                // reach the output.
                out.close();
            }
        }

        // System.exit ends the JVM with the status set above.
        System.exit(result);

    }
}
