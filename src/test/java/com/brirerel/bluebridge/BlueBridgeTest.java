/*
 * Drives the setup wizard of a program started in a fresh per-test directory. Every control is
 * reached by its id and changed on the JavaFX thread through onFx, while waitFor polls from the
 * test thread until the expected screen appears. The wizard saves both accounts to
 * credentials.bin, so a second start in the same directory reads that file instead of showing the
 * wizard.
 */
package com.brirerel.bluebridge;

import com.brirerel.bluebridge.status.CredentialsStatus;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the program against both stand-ins and walks its setup wizard through the real screens.
 * Needs a display: run under xvfb-run.
 */
class BlueBridgeTest extends AgainstStandIns {

    @Test
    void firstRunSetsUpBothAccountsAndTheNextStartSkipsTheWizard() throws Exception {
        // Back and Next move between the steps. Once the BrireRel login succeeds, returning to
        // that step shows it as Verified rather than asking again.
        start();
        waitForTitle("Welcome to BlueBridge");
        click("nextButton");
        waitForTitle("BrireRel Account");
        click("backButton");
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

        // ISO_8859_1 maps every byte to a character, so reading the file cannot fail however its
        // content is encoded. The BrireRel username is stored readable, but neither password nor
        // the Alliance username appears as plain text.
        String stored = Files.readString(dir.resolve("credentials.bin"), StandardCharsets.ISO_8859_1);
        assertTrue(stored.contains("RCUsername=rcuser"));
        assertFalse(stored.contains("rcpass") || stored.contains("aspass") || stored.contains("asuser"));
        // the host's status report after the verification
        String report = Files.readString(Files.list(outbox).filter(p -> p.getFileName().toString().startsWith("status-")).findFirst().orElseThrow());
        assertTrue(report.contains("\"status\":\"VALID\""), report);

        // Next on the last step closes the wizard. stopApp then ends this run, so the next start
        // has to load the saved file.
        click("nextButton");
        waitFor(() -> !onFx(this::wizardShowing));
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
        // An empty username must not lead to a login attempt. The pause gives one time to happen
        // before the step is checked and the file is checked to be still absent.
        type("", "rcpass");
        Thread.sleep(500);
        waitForStep("BrireRel Account", "Unverified");
        assertFalse(Files.exists(dir.resolve("credentials.bin")));
        // A rejected password leaves the wizard on the same step. The correct one then moves it on
        // to the Alliance step.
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
        // With a one-year limit, the present time is not expired but time 0 millis, the epoch, is.
        assertFalse(Expiration.isExpired(time, Calendar.YEAR, 1));
        time.setTimeInMillis(0);
        assertTrue(Expiration.isExpired(time, Calendar.YEAR, 1));
    }

    /**
     * Starts the program with its files in the test directory.
     */
    private void start() throws Exception {
        // Each test has its own directory, so every test begins without credentials.bin and walks
        // the whole wizard.
        start(new BlueBridge(dir.toFile()));
    }

    /**
     * Types into the credential step's fields and clicks Next.
     */
    private void type(String username, String password) throws Exception {
        // The fields are set on the JavaFX thread, and onFx waits for that before Next is clicked,
        // so the click sees the new text.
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
        // True only while the stage shows a scene that still contains the wizard pane.
        return stage.isShowing() && stage.getScene() != null && node("wizardPane") != null;
    }

    private void waitForTitle(String title) throws Exception {
        // Only the direct children of the scene root are searched, for a Label whose text equals
        // the title exactly. Each poll runs on the JavaFX thread.
        waitFor(() -> onFx(() -> stage.getScene() != null && stage.getScene().getRoot().getChildrenUnmodifiable().stream()
                .anyMatch(n -> n instanceof Label && title.equals(((Label) n).getText()))));
    }

    private void waitForStep(String title, String status) throws Exception {
        // The title is checked again after the status, so the status that was read belongs to the
        // step still shown and not to one the wizard has since left.
        waitForTitle(title);
        waitFor(() -> onFx(() -> status.equals(((Label) node("status")).getText())));
        waitForTitle(title);
    }
}
