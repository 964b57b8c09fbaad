/*
 * Feeds LogParser.go a line before any timestamp followed by two log entries, each repeated, and
 * expects the leading line and each entry once, in first-seen order; entry B keeps its exception
 * and stack-trace lines.
 */
package com.brirerel.bluebridge.service.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.junit.jupiter.api.Test;

class LogParserTest {

    private static final String A = "Dec 17, 2026 6:29:44 AM com.brirerel.bluebridge.tasks.TaskLoop run\nINFO: asking for work\n";
    private static final String B = "Dec 17, 2026 10:30:01 PM com.brirerel.bluebridge.tasks.TaskLoop run\n"
            + "SEVERE: quote failed\njava.io.IOException: refused\n\tat com.brirerel.X.y(X.java:1)\n";

    @Test
    void writesEachLogEntryOnce() throws IOException {
        StringWriter out = new StringWriter();
        try (BufferedWriter w = new BufferedWriter(out)) {
            // The writer is closed by try-with-resources before out is read, so everything
            // buffered has reached the StringWriter.
            new LogParser().go(new BufferedReader(new StringReader("before any timestamp\n" + A + B + A + B)), w);
        }
        assertEquals("before any timestamp\n" + A + B, out.toString());
    }
}
