package com.brirerel.bluebridge;

import com.brirerel.StandIn;
import com.brirerel.bluebridge.status.CredentialsStatus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the program against both stand-ins and walks its setup wizard through the real screens.
 * Needs a display: run under xvfb-run.
 */
class BlueBridgeTest {

    private static StandIn service;
    private static StandIn portal;
    private static Path outbox;

    @TempDir
    Path dir;

    private BlueBridge app;
    private Stage stage;

    @BeforeAll
    static void startStandIns(@TempDir Path standInDir) throws Exception {
        Path inbox = Files.createDirectories(standInDir.resolve("inbox"));
        outbox = Files.createDirectories(standInDir.resolve("outbox"));
        service = StandIn.start("BlueBridgeService.java", "rcuser", "rcpass", "1.0.0", inbox.toString(), outbox.toString(), "IL");
        portal = StandIn.start("AlliancePortal.java", "asuser", "aspass", "IL", "A012345");
        System.setProperty("bluebridge.service.url", service.getURI().toString());
        System.setProperty(BlueBridge.ALLIANCE_URL_PROPERTY, portal.getURI().toString());
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // started by an earlier test class
        }
    }

    @AfterAll
    static void stopStandIns() {
        service.close();
        portal.close();
    }

    @AfterEach
    void stopApp() throws Exception {
        if (app != null) {
            onFx(() -> { stage.hide(); app.stop(); return null; });
            app = null;
        }
    }

    @Test
    void firstRunSetsUpBothAccountsAndTheNextStartSkipsTheWizard() throws Exception {
        start();
        waitForTitle("Welcome to BlueBridge");
        click("nextButton");
        waitForTitle("BrireRel Account");
        type("rcuser", "rcpass");
        waitForStep("Alliance Account", "Unverified");
        click("backButton");
        waitForStep("BrireRel Account", "Verified");
        click("nextButton");
        waitForStep("Alliance Account", "Unverified");
        type("asuser", "aspass");
        waitForTitle("Setup Complete");

        String stored = Files.readString(dir.resolve("credentials.bin"), StandardCharsets.ISO_8859_1);
        assertTrue(stored.contains("RCUsername=rcuser"));
        assertFalse(stored.contains("rcpass") || stored.contains("aspass") || stored.contains("asuser"));
        // the host's status report after the verification
        String report = Files.readString(Files.list(outbox).filter(p -> p.getFileName().toString().startsWith("status-")).findFirst().orElseThrow());
        assertTrue(report.contains("\"status\":\"VALID\""), report);

        click("nextButton");
        waitFor(() -> !wizardShowing());
        stopApp();

        start();
        assertEquals(CredentialsStatus.VALID, app.getApplicationContext().getCredentials().getBrireRel().getStatus());
        assertEquals(CredentialsStatus.VALID, app.getApplicationContext().getCredentials().getCurrentAllstate().getStatus());
        assertFalse(onFx(this::wizardShowing));
    }

    @Test
    void wrongPasswordsKeepTheirStepShowingInvalidAndAnEmptyUsernameStaysUnverified() throws Exception {
        start();
        waitForTitle("Welcome to BlueBridge");
        click("nextButton");
        waitForTitle("BrireRel Account");
        type("", "rcpass");
        Thread.sleep(500);
        waitForStep("BrireRel Account", "Unverified");
        assertFalse(Files.exists(dir.resolve("credentials.bin")));
        type("rcuser", "wrong");
        waitForStep("BrireRel Account", "Invalid");
        type("rcuser", "rcpass");
        waitForStep("Alliance Account", "Unverified");
        type("asuser", "wrong");
        waitForStep("Alliance Account", "Invalid");
    }

    @Test
    void onlyARecentTimeIsNotExpired() {
        Calendar time = Calendar.getInstance();
        assertFalse(Expiration.isExpired(time, Calendar.YEAR, 1));
        time.setTimeInMillis(0);
        assertTrue(Expiration.isExpired(time, Calendar.YEAR, 1));
    }

    /**
     * Starts the program the way the JavaFX launcher does, with its files in the test directory.
     */
    private void start() throws Exception {
        app = new BlueBridge(dir.toFile());
        app.init();
        stage = onFx(() -> {
            Stage s = new Stage();
            app.start(s);
            return s;
        });
    }

    /**
     * Types into the credential step's fields and clicks Next.
     */
    private void type(String username, String password) throws Exception {
        onFx(() -> {
            ((TextInputControl) node("username")).setText(username);
            ((TextInputControl) node("password")).setText(password);
            return null;
        });
        click("nextButton");
    }

    private void click(String id) throws Exception {
        onFx(() -> { ((Button) node(id)).fire(); return null; });
    }

    private boolean wizardShowing() {
        return stage.isShowing() && stage.getScene() != null && node("wizardPane") != null;
    }

    private Node node(String id) {
        return stage.getScene().lookup("#" + id);
    }

    private void waitForTitle(String title) throws Exception {
        waitFor(() -> stage.getScene() != null && stage.getScene().getRoot().getChildrenUnmodifiable().stream()
                .anyMatch(n -> n instanceof Label && title.equals(((Label) n).getText())));
    }

    private void waitForStep(String title, String status) throws Exception {
        waitForTitle(title);
        waitFor(() -> status.equals(((Label) node("status")).getText()));
        waitForTitle(title);
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (onFx(condition)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out, last screen: " + onFx(() -> stage.getScene() == null ? null : stage.getScene().getRoot().getChildrenUnmodifiable()));
    }

    private static <T> T onFx(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable ex) {
                result.completeExceptionally(ex);
            }
        });
        return result.get(30, TimeUnit.SECONDS);
    }
}
