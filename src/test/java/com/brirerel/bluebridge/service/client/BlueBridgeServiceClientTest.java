/*
 * Runs BlueBridgeServiceClient against one StandIn service shared by every test. start creates the
 * inbox and outbox folders, starts the service with account bob/secret, lowest version 1.2.0 and
 * state TX, and opens the client once; stop closes the client before the service. Tests drop task
 * JSON into the inbox, pull it with getTask and check what saveTask, reportHostInfo and
 * sendLogFile leave in the outbox or report back. Each test that writes an inbox file also takes
 * it with getTask, so the shared inbox is empty again between tests.
 */
package com.brirerel.bluebridge.service.client;

import com.brirerel.StandIn;
import com.brirerel.bluebridge.status.BlueBridgeHostInfo;
import com.brirerel.bluebridge.status.BlueBridgeStatus;
import com.brirerel.bluebridge.status.QuoteTaskProgress;
import com.brirerel.bluebridge.task.auto.AutoQuoteInputTask;
import com.brirerel.bluebridge.task.auto.AutoQuoteOutputTask;
import com.brirerel.bluebridge.task.home.HomeQuoteInputTask;
import com.brirerel.bluebridge.task.home.HomeQuoteOutputTask;
import com.brirerel.bluebridge.task.log.LogFileTask;
import com.brirerel.insurance.auto.allstate.common.AutoQuoteOutput;
import com.brirerel.insurance.home.allstate.common.HomeQuoteOutput;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The client against the service stand-in (stubs/BlueBridgeService.java), which accepts bob/secret
 * and versions from 1.2.0 on, and answers the state TX.
 */
class BlueBridgeServiceClientTest {

    /**
     * The temp directory is static so that the static start method can create its folders in it
     * before any test runs.
     */
    @TempDir
    static Path dir;
    static Path inbox;
    static Path outbox;
    static StandIn service;
    static BlueBridgeServiceClient client;

    @BeforeAll
    static void start() throws Exception {
        inbox = Files.createDirectory(dir.resolve("inbox"));
        outbox = Files.createDirectory(dir.resolve("outbox"));
        service = StandIn.start("BlueBridgeService.java", "bob", "secret", "1.2.0",
                inbox.toString(), outbox.toString(), "TX");
        client = new BlueBridgeServiceClient(service.getURI().toString());
        client.open("bob", "secret");
    }

    @AfterAll
    static void stop() {
        client.close();
        service.close();
    }

    @Test
    void isValidVersionAcceptsTheLowestVersionAndRefusesAnOlderOne() throws Exception {
        // The lowest accepted version passes and the patch just below it fails, so the check is
        // inclusive at 1.2.0.
        assertTrue(client.isValidVersion("1.2.0"));
        assertFalse(client.isValidVersion("1.1.9"));
    }

    @Test
    void autoTaskComesFromTheInboxAndItsOutputGoesToTheOutbox() throws Exception {
        Files.writeString(inbox.resolve("auto-7.json"),
                "{\"orderId\":7,\"quoteInputs\":[{\"id\":\"lead-1\"},{\"id\":\"lead-2\"}]}");

        // The file written above is the only task in the inbox, so this call returns it; the cast
        // matches its auto- name.
        AutoQuoteInputTask task = (AutoQuoteInputTask) client.getTask("1.2.0", List.of());
        assertEquals(7L, task.getOrderId());
        assertEquals("lead-2", task.getQuoteInputs().get(1).getId());

        AutoQuoteOutputTask output = new AutoQuoteOutputTask();
        output.setOrderId(7L);
        AutoQuoteOutput quoted = new AutoQuoteOutput();
        quoted.setId("lead-1");
        quoted.setPremium(123.45f);
        output.addQuoteOutput(quoted);
        // saveTask answers with the order's progress: requested counts the two input leads, quoted
        // the one output sent.
        QuoteTaskProgress progress = client.saveTask(output);

        assertEquals(7L, progress.getOrderId());
        assertEquals(2, progress.getRequestedLeads());
        assertEquals(1, progress.getQuotedLeads());
        // The first saved output of order 7 lands in the outbox as auto-7-1.json.
        assertTrue(Files.readString(outbox.resolve("auto-7-1.json")).contains("\"lead-1\""));
        // getProgress reads the same quoted count back from the service by order id.
        assertEquals(1, client.getProgress(7L).getQuotedLeads());
    }

    @Test
    void homeTaskComesFromTheInboxAndItsOutputGoesToTheOutbox() throws Exception {
        Files.writeString(inbox.resolve("home-9.json"),
                "{\"orderId\":9,\"quoteInputs\":[{\"id\":\"house-1\"}]}");

        HomeQuoteInputTask task = (HomeQuoteInputTask) client.getTask("1.2.0", List.of());
        assertEquals(9L, task.getOrderId());
        assertEquals("house-1", task.getQuoteInputs().get(0).getId());

        HomeQuoteOutputTask output = new HomeQuoteOutputTask();
        output.setOrderId(9L);
        HomeQuoteOutput quoted = new HomeQuoteOutput();
        quoted.setId("house-1");
        // The disclaimer holds a non-ASCII dash, so the outbox check below shows the text passes
        // through client and service unchanged.
        quoted.setDisclaimer("Premiums are estimates – not a binding offer");
        output.addQuoteOutput(quoted);
        QuoteTaskProgress progress = client.saveTask(output);

        assertEquals(1, progress.getRequestedLeads());
        assertEquals(1, progress.getQuotedLeads());
        assertTrue(Files.readString(outbox.resolve("home-9-1.json")).contains("estimates – not a binding offer"));
    }

    @Test
    void reportedHostAndHeldOrderAreReadBackThroughTheStatusAndCachedReads() throws Exception {
        Files.writeString(inbox.resolve("auto-13.json"), "{\"orderId\":13,\"quoteInputs\":[{\"id\":\"lead-1\"}]}");
        // The host is reported before the task is taken and saved, so the status read below holds
        // both the host and the order.
        client.reportHostInfo(new BlueBridgeHostInfo("PC1", "1.2.0"));
        AutoQuoteOutputTask output = new AutoQuoteOutputTask();
        output.setOrderId(client.getTask("1.2.0", List.of()).getOrderId());
        // The output carries no quote outputs, so order 13 ends as one requested lead and zero
        // quoted, as checked below.
        client.saveTask(output);

        BlueBridgeStatus status = client.getStatus();
        // The username comes back upper-case although the client opened with bob.
        assertEquals("BOB", status.getUsername());
        assertEquals("1.2.0", status.getHost("PC1").getVersion());
        assertNotNull(status.getLastActivity());
        assertNotNull(client.getStatus("bob").getHost("PC1"));
        // The cached maps are keyed by username and by order id.
        assertNotNull(client.getCachedStatus().get("bob").getHost("PC1"));
        QuoteTaskProgress progress = client.getCachedProgress().get(13L);
        assertEquals(1, progress.getRequestedLeads());
        assertEquals(0, progress.getQuotedLeads());
    }

    @Test
    void sendLogFileReturnsTheStoredLogsURI() throws Exception {
        Path log = Files.writeString(dir.resolve("bluebridge.log"), "INFO: started\n");

        // sendLogFile returns the stored file's location as a string, which Path.of turns back
        // into a path inside the outbox.
        Path stored = Path.of(client.sendLogFile(log.toFile()));

        assertEquals(outbox, stored.getParent());
        assertEquals("INFO: started\n", Files.readString(stored));
    }

    @Test
    void getStateReturnsTheState() throws Exception {
        assertEquals("TX", client.getState());
    }

    @Test
    void getTaskSkipsExcludedOrdersAndHandsOutALogTask() throws Exception {
        Files.writeString(inbox.resolve("auto-11.json"), "{\"orderId\":11,\"quoteInputs\":[]}");
        // Excluded orders are given as strings; with 11 excluded the only waiting task is skipped,
        // getTask returns null and the file stays for the next call.
        assertNull(client.getTask("1.2.0", List.of("11")));
        assertEquals(11L, client.getTask("1.2.0", List.of()).getOrderId());

        // An empty file named log-1 is enough for getTask to hand out a LogFileTask.
        Files.writeString(inbox.resolve("log-1"), "");
        assertTrue(client.getTask("1.2.0", List.of()) instanceof LogFileTask);
        // With the log task taken the inbox is empty again, so getTask returns null.
        assertNull(client.getTask("1.2.0", List.of()));
    }

    @Test
    void getTaskRefusesAnOldVersion() {
        // A version below the service's lowest makes getTask throw OldVersionException instead of
        // returning a task.
        assertThrows(OldVersionException.class, () -> client.getTask("1.1.9", List.of()));
    }
}
