/*
 * Filters a log stream so that each multi-line entry is written only once. go groups lines into
 * entries that each begin at a timestamp line, and it writes an entry only if its exact text,
 * continuation lines included, has not been seen before. main runs this filter from standard input
 * to standard output and exits with status 1 on any exception.
 */
package com.brirerel.bluebridge.service.client;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogParser {

    /**
     * Matches a whole line that starts with a date such as "Mar 07, 2021 10:15:30 AM" followed by
     * at least one more character; "Mar 7, 2021" fails because the day needs two digits.
     */
    private static final Pattern TIMESTAMP 
        = Pattern.compile("([A-Z][a-z]{2,3} [0-9]{2}, [0-9]{4} [0-9:]{4,8} [AP]M).+");

    /**
     * Grows with each distinct entry and is never cleared, so one parser also removes duplicates
     * across repeated calls to go.
     */
    private Set<String> seenEntries = new HashSet<>();
    
    public void go(BufferedReader r, BufferedWriter w) throws IOException {
        String s = r.readLine();
        StringBuilder sb = null;
        while (s != null) {
            if (isTimeStamp(s)) { // hit a timestamp on the line.
                if (sb != null) {
                    // null at the beginning
                    // print out the last event
                    String entry = sb.toString();
                    if (! seenEntries.contains(entry)) {
                        w.write(sb.toString());
                    }
                    seenEntries.add(entry);
                }
                // reset the stringbuilder
                sb = new StringBuilder();
                sb.append(s).append("\n");
            }
            else {
                // put the line into the stringbuilder.
                if (sb == null) {
                    // Lines before the first timestamp form an entry of their own, and that entry
                    // is filtered and written like any other.
                    sb = new StringBuilder();
                }
                sb.append(s).append("\n");
            }
            s = r.readLine();
        }
        
        // write out the final event, if any input was read and it is not a repeat
        if (sb != null && ! seenEntries.contains(sb.toString())) {
            w.write(sb.toString());
        }

    }

    private boolean isTimeStamp(String s) {
        Matcher m = TIMESTAMP.matcher(s);
        return m.matches();
    }

    public static void main(String[] args) {
        try {
            BufferedReader r;
            BufferedWriter w;

            r = new BufferedReader(new InputStreamReader(System.in));
            w = new BufferedWriter(new OutputStreamWriter(System.out));
            
            LogParser lp = new LogParser();
            lp.go(r, w);
            r.close();
            w.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(1);
        }
    }

}
