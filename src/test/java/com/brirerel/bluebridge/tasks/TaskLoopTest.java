/*
 * Runs TaskLoop against a portal StandIn started once for the class and a service StandIn started
 * per test with one task file in its inbox. Each test builds an ApplicationContext with accounts
 * marked valid, runs the loop until an output or status file appears in the outbox, then checks
 * quote outputs, excluded orders, account statuses or that no quoting took place. URLs and the
 * wait setting reach the loop through system properties set before any loop starts and cleared
 * afterwards; shown records each refresh callback.
 */
package com.brirerel.bluebridge.tasks;

import com.brirerel.StandIn;
import com.brirerel.bluebridge.ApplicationContext;
import com.brirerel.bluebridge.JobStatus;
import com.brirerel.bluebridge.UpdateStatus;
import com.brirerel.bluebridge.Version;
import com.brirerel.bluebridge.credentials.Credentials;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.Encryptor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The quoting loop takes tasks from the service stand-in, quotes them on the portal stand-in
 * (account agent1, state IL, agent A012345) and puts the outputs back.
 */
class TaskLoopTest {

    /**
     * Static so one portal serves every test; the service, by contrast, is started per test and
     * closed in stopService.
     */
    private static StandIn portal;

    @TempDir
    Path dir;

    private StandIn service;

    /** What the control panel would show at each refresh: status, order, requested/quoted. */
    private final List<String> shown = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void startPortal() throws Exception {
        portal = StandIn.start("AlliancePortal.java", "agent1", "secret1", "IL", "A012345");
        System.setProperty("bluebridge.alliance.url", portal.getURI().toString());
        // Every loop in this class reads the same wait setting, so it is set once here, before the
        // first loop starts.
        System.setProperty(TaskLoop.WAIT_SETTING, "1");
    }

    @AfterAll
    static void stopPortal() {
        System.clearProperty("bluebridge.alliance.url");
        System.clearProperty(TaskLoop.WAIT_SETTING);
        portal.close();
    }

    @AfterEach
    void stopService() {
        System.clearProperty("bluebridge.service.url");
        service.close();
    }

    @Test
    void autoTaskOfTwoLeadsIsQuotedAndPutBack() throws Exception {
        Path outbox = startService("auto.json");
        // The condition waits for order 71's output file; run then also waits for the loop to
        // leave WORKING, so the task is done before its output is read.
        run(context("1.0", "rcpass", "agent1", "secret1"), () -> file(outbox, "auto-71-") != null);

        // file returns the first outbox entry whose name starts with auto-71-, the output of order
        // 71.
        JsonNode outputs = json(file(outbox, "auto-71-")).get("quoteOutputs");
        assertEquals(2, outputs.size());
        for (JsonNode output : outputs) {
            assertTrue(output.get("error").isNull(), output.toString());
            assertTrue(output.get("controlNum").asText().matches("A[0-9]+"), output.toString());
        }
        // 40 and 22 year old drivers with a 2018 vehicle; the second lead adds coverages to the same
        assertEquals(1504.0, outputs.get(0).get("premium").asDouble(), 0.001);
        assertTrue(outputs.get(1).get("premium").asDouble() > 1504.0, outputs.get(1).toString());
        assertTrue(outputs.get(0).get("stored").asBoolean());
        assertFalse(outputs.get(1).get("stored").asBoolean());
        // Refresh lines read status, order and quoted/requested, so both the 0/2 line before
        // quoting and the 2/2 line after both leads must have been shown.
        assertTrue(shown.contains("WORKING 71 0/2") && shown.contains("WORKING 71 2/2"), shown.toString());
    }

    @Test
    void homeTaskIsQuotedWithItsRCTValuationAndRequestedCoverages() throws Exception {
        Path outbox = startService("home.json");
        run(context("1.0", "rcpass", "agent1", "secret1"), () -> file(outbox, "home-72-") != null);

        JsonNode outputs = json(file(outbox, "home-72-")).get("quoteOutputs");
        JsonNode output = outputs.get(0);
        assertTrue(output.get("error").isNull(), output.toString());
        // 2000 sq ft on one story built in 1990, the page's default coverages
        assertEquals(236000, output.get("dwellingCoverageAmount").asInt());
        // Worked: 236000 × 0.0042 = 991.2, plus 165 gives 1156.2, the premium expected within
        // 0.01.
        assertEquals(236000 * 0.0042 + 165, output.get("premium").asDouble(), 0.01);
        assertEquals("A012345", output.get("agentNumber").asText());
        assertTrue(output.get("rctValuationId").asText().matches("V[0-9]+"), output.toString());
        assertTrue(output.get("controlNum").asText().matches("H[0-9]+"), output.toString());
        assertTrue(output.get("stored").asBoolean());

        // the same parcel with every coverage requested
        JsonNode requested;
        try (InputStream in = getClass().getResourceAsStream("home.json")) {
            // The second lead's requested coverages are read straight from the resource, so the
            // output must echo every one of them exactly.
            requested = new ObjectMapper().readTree(in).get("quoteInputs").get(1).get("coverages");
        }
        assertEquals(requested, outputs.get(1).get("coverages"));
        assertNotEquals(output.get("premium").asDouble(), outputs.get(1).get("premium").asDouble());
    }

    @Test
    void logTaskSendsTheLogFile() throws Exception {
        // The path is relative to the working directory; a log is written only if none exists, and
        // the finally block deletes only what was written here.
        Path log = Path.of("bluebridge.log");
        boolean made = Files.notExists(log);
        if (made) {
            Files.writeString(log, "Dec 17, 2026 6:50:00 AM TaskLoopTest\nINFO: a log line\n");
        }
        try {
            // startService writes the inbox file log, empty when no resource of that name exists.
            Path outbox = startService("log");
            run(context("1.0", "rcpass", "agent1", "secret1"), () -> file(outbox, "log-") != null);
            // the first line of the log is never dropped as a repeat
            assertTrue(Files.readString(file(outbox, "log-")).contains(Files.readAllLines(log).get(0)));
        } finally {
            if (made) {
                Files.delete(log);
            }
        }
    }

    @Test
    void orderNoAccountCanQuoteIsExcludedInTheNextStatusReport() throws Exception {
        Path outbox = startService("auto-mismatch.json");
        ApplicationContext ctx = context("1.0", "rcpass", "agent1", "secret1");
        // The status report is a status- file in the outbox; the loop runs until it lists order 73
        // as a quoted string.
        run(ctx, () -> report(outbox).contains("\"73\""));

        // Order 73 is recorded in the credentials' excluded orders, and no output file was written
        // for it.
        assertEquals(List.of("73"), new ArrayList<>(ctx.getCredentials().getExcludedOrders()));
        assertNull(file(outbox, "auto-73-"));
    }

    @Test
    void secondAccountQuotesWhenTheFirstIsRefused() throws Exception {
        Path outbox = startService("auto.json");
        // The account arguments are username/password pairs; agent0/wrong is not an account the
        // portal accepts.
        ApplicationContext ctx = context("1.0", "rcpass", "agent0", "wrong", "agent1", "secret1");
        run(ctx, () -> file(outbox, "auto-71-") != null && report(outbox).contains("INVALID"));

        // Statuses follow account order: the refused first account turns INVALID while the second
        // stays VALID.
        assertEquals(List.of(CredentialsStatus.INVALID, CredentialsStatus.VALID), ctx.getCredentials().getAllstateStatuses());
        for (JsonNode output : json(file(outbox, "auto-71-")).get("quoteOutputs")) {
            assertTrue(output.get("premium").asDouble() > 0, output.toString());
        }
        // credentials.bin is the file handed to TaskLoop, so it exists only once the loop has
        // saved the changed statuses.
        assertTrue(Files.exists(dir.resolve("credentials.bin")), "changed statuses are saved");
    }

    @Test
    void refusedBrireRelAccountOrVersionEndsTheLoopWithoutQuoting() throws Exception {
        Path outbox = startService("auto.json");
        ApplicationContext refused = context("1.0", "wrong", "agent1", "secret1");
        // the status is set before it is saved, so wait for the saved file
        TaskLoop loop = run(refused, () -> Files.exists(dir.resolve("credentials.bin")));
        // run has already asked the loop to stop; this waits until it reports it is no longer
        // running.
        await(() -> !loop.isRunning());
        assertEquals(CredentialsStatus.INVALID, refused.getCredentials().getBrireRel().getStatus());

        ApplicationContext old = context("0.9", "rcpass", "agent1", "secret1");
        // Version 0.9 is below the service's lowest, 1.0, so the loop marks a new version as
        // available.
        TaskLoop oldLoop = run(old, () -> old.getUpdateStatus() == UpdateStatus.NEW_VERSION_AVAILABLE);
        await(() -> !oldLoop.isRunning());
        // The same service held order 71's task through both runs, yet neither wrote an output for
        // it.
        assertNull(file(outbox, "auto-71-"));
    }

    /**
     * Starts the service stand-in (account rc/rcpass, lowest version 1.0) with these task files in
     * its inbox and points the client at it.
     */
    private Path startService(String task) throws Exception {
        // The outbox is only resolved, not created; while it does not exist Files.list throws and
        // file returns null.
        Path inbox = Files.createDirectories(dir.resolve("inbox"));
        Path outbox = dir.resolve("outbox");
        try (InputStream in = getClass().getResourceAsStream(task)) {
            // A task name with no matching resource still leaves an inbox file, written empty.
            Files.write(inbox.resolve(task), in == null ? new byte[0] : in.readAllBytes());
        }
        service = StandIn.start("BlueBridgeService.java", "rc", "rcpass", "1.0", inbox.toString(), outbox.toString());
        System.setProperty("bluebridge.service.url", service.getURI().toString());
        return outbox;
    }

    /**
     * Both accounts set up and valid, as the program has them when it starts the loop.
     */
    private static ApplicationContext context(String version, String rcPassword, String... allstate) {
        // Encryptor is initialized before any VerifiedCredentials is built.
        Encryptor.initialize("rc");
        VerifiedCredentials brirerel = new VerifiedCredentials("rc", rcPassword.toCharArray());
        brirerel.setStatus(CredentialsStatus.VALID);
        List<VerifiedCredentials> accounts = new ArrayList<>();
        // The account arguments must come in username/password pairs; the index steps by two, so
        // an odd count fails on allstate[i + 1].
        for (int i = 0; i < allstate.length; i += 2) {
            VerifiedCredentials account = new VerifiedCredentials(allstate[i], allstate[i + 1].toCharArray());
            account.setStatus(CredentialsStatus.VALID);
            accounts.add(account);
        }
        return new ApplicationContext(new Credentials(brirerel, accounts), new Version(version));
    }

    /**
     * Runs the loop until the condition holds and the task in hand is done, then stops it.
     */
    private TaskLoop run(ApplicationContext ctx, BooleanSupplier until) throws Exception {
        // The callback adds one line such as WORKING 71 0/2; shown is a CopyOnWriteArrayList so
        // the test can read it while callbacks keep adding.
        TaskLoop loop = new TaskLoop(ctx, dir.resolve("credentials.bin").toFile(), () -> shown.add(
                ctx.getStatus() + " " + ctx.getCurrentOrderId() + " " + ctx.getQuotedLeads() + "/" + ctx.getRequestedLeads()));
        loop.start();
        try {
            await(until);
            // Waiting for the status to leave WORKING stops the loop between tasks rather than in
            // the middle of one.
            await(() -> ctx.getStatus() != JobStatus.WORKING);
        } finally {
            // The loop is stopped even when await times out, so no loop keeps running into the
            // next test.
            loop.stop();
        }
        return loop;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 300 polls 100 ms apart, about 30 seconds, before the final check fails with "timed
        // out".
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }

    private static Path file(Path outbox, String prefix) {
        try (Stream<Path> files = Files.list(outbox)) {
            // The order of Files.list is unspecified, so if several names matched any one could be
            // returned.
            return files.filter(f -> f.getFileName().toString().startsWith(prefix)).findFirst().orElse(null);
        } catch (Exception ex) {
            return null;
        }
    }

    private static String report(Path outbox) {
        try {
            // With no status- file yet, file returns null, readString throws and report gives an
            // empty string, so contains checks stay false.
            return Files.readString(file(outbox, "status-"));
        } catch (Exception ex) {
            return "";
        }
    }

    private static JsonNode json(Path file) throws Exception {
        return new ObjectMapper().readTree(file.toFile());
    }
}
