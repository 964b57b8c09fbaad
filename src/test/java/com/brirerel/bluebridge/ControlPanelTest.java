/*
 * Works the control panel of a program whose credentials.bin already holds both accounts, so the
 * wizard is skipped and the panel opens. quit() is overridden to count down a latch, which lets
 * tests see exit and uninstall happen and then restart in the same directory to read what was
 * saved. The tests inspect the portal's log in target to count logins and the service's outbox for
 * files it received.
 */
package com.brirerel.bluebridge;

import com.brirerel.StandIn;
import com.brirerel.bluebridge.credentials.Credentials;
import com.brirerel.bluebridge.credentials.CredentialsManager;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.events.ExitRequestedEvent;
import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.Encryptor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextInputControl;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the program against both stand-ins with both accounts set up, and works its control panel
 * through the real screen and the program's handlers. Needs a display: run under xvfb-run.
 */
class ControlPanelTest extends AgainstStandIns {

    /**
     * A new latch with count 1 is made on each start, so each run waits only for its own quit.
     */
    private CountDownLatch quit;

    @Test
    void panelOpensWithBothAccountsVerifiedAndFollowsTheJobStatus() throws Exception {
        start();
        assertTrue(onFx(stage::isShowing));
        assertEquals("Verified", text("rcCredText"));
        assertEquals("Verified", text("asCredText"));
        assertEquals("Waiting for leads", text("quotingStatusText"));
        // the quoting loop's version check: the service refuses the version "unknown"
        waitForText("updatesText", "New Version Available");
        assertEquals(System.getProperty("java.version"), text("javaVersionText"));
        assertEquals("unknown", text("lastBootText"));

        // The status set in the context reaches the screen only after refresh; CHECKING_WORK shows
        // as "Checking for leads".
        app.getApplicationContext().setStatus(JobStatus.CHECKING_WORK);
        app.refresh();
        waitForText("quotingStatusText", "Checking for leads");
    }

    @Test
    void brireRelTabVerifiesANewPasswordAndANewUsernameReKeysTheStoredAccounts() throws Exception {
        start();
        tab(1);
        type("rcUsername", "rcuser", "rcPassword", "wrong", "rcCredSubmitButton");
        waitForText("rcCredText2", "Invalid");
        type("rcUsername", "rcuser", "rcPassword", "rcpass", "rcCredSubmitButton");
        waitForText("rcCredText2", "Verified");
        // The service accepts only rcuser, so a new username with the same password is shown as
        // Invalid.
        type("rcUsername", "rcuser2", "rcPassword", "rcpass", "rcCredSubmitButton");
        waitForText("rcCredText2", "Invalid");

        // The exit request ends in the overridden quit. The restart then shows that rcuser2 was
        // saved and that the Alliance password still decrypts to aspass under the new BrireRel
        // username.
        Events.fire(new ExitRequestedEvent());
        assertTrue(quit.await(10, TimeUnit.SECONDS));
        stopApp();
        start();
        Credentials loaded = app.getApplicationContext().getCredentials();
        assertEquals("rcuser2", loaded.getBrireRel().getUsername());
        assertEquals("aspass", new String(loaded.getCurrentAllstate().getDecryptedPassword()));
        assertEquals(CredentialsStatus.VALID, loaded.getCurrentAllstate().getStatus());
    }

    @Test
    void allianceTabVerifiesAddsSwitchesAndRemovesAccounts() throws Exception {
        start();
        tab(2);
        type("asUsername", "asuser", "asPassword", "wrong", "asCredSubmitButton");
        waitForText("asCredText2", "Invalid");
        // Firing again with the same rejected credentials must add no LOGIN line to the portal's
        // log within one second.
        long logins = logins();
        fire("asCredSubmitButton");
        Thread.sleep(1000);
        assertEquals(logins, logins(), "the same attempt is not sent again");
        fire("remindMeLaterButton");
        assertFalse(onFx(stage::isShowing));

        // A reopened panel no longer offers the remind-me-later button.
        onFx(() -> { app.openControlPanel(); return null; });
        tab(2);
        assertFalse(onFx(() -> node("remindMeLaterButton").isVisible()));
        type("asUsername", "asuser", "asPassword", "aspass", "asCredSubmitButton");
        waitForText("asCredText2", "Verified");

        // With several accounts enabled, the added account "other" is rejected. Choosing an
        // account shows that account's status. Removing deletes the one selected, "other", leaving
        // asuser Verified as the only account.
        fire("enableMulti");
        fire("addCreds");
        type("asUsername", "other", "asPassword", "pw", "asCredSubmitButton");
        waitForText("asCredText2", "Invalid");
        choose("asuser");
        waitForText("asCredText2", "Verified");
        choose("other");
        waitForText("asCredText2", "Invalid");
        fire("removeCreds");
        waitForText("asCredText2", "Verified");
        assertEquals(1, app.getApplicationContext().getCredentials().getAllstate().size());
    }

    @Test
    void checkForUpdatesTellsANewVersionFromAnAcceptedOne() throws Exception {
        start();
        fire("checkUpdatesButton");
        waitForText("updatesText", "New Version Available");
        // The second service accepts any version, from "0" on, and uses one empty directory as
        // both inbox and outbox. The property is read at check time and is restored in finally, so
        // later tests use the first service again.
        Path empty = Files.createDirectory(dir.resolve("empty"));
        try (StandIn anyVersion = StandIn.start("BlueBridgeService.java", "rcuser", "rcpass", "0",
                empty.toString(), empty.toString())) {
            System.setProperty("bluebridge.service.url", anyVersion.getURI().toString());
            fire("checkUpdatesButton");
            waitForText("updatesText", "Software Up to Date");
        } finally {
            System.setProperty("bluebridge.service.url", service.getURI().toString());
        }
        assertTrue(text("updatesSubtext").startsWith("Last checked: "));
    }

    @Test
    void sendLogFilePutsTheLogWithoutRepeatsIntoTheService() throws Exception {
        start();
        String entry = "Dec 17, 2026 6:00:00 AM com.example.Repeated entry\nINFO: said twice\n";
        String last = "Dec 17, 2026 6:00:01 AM com.example.Last entry\nINFO: said once\n";
        // The entries are appended so the program's own starting line stays in the log. The sent
        // copy must hold the repeated entry only once: its first and last index are equal.
        Files.writeString(dir.resolve("bluebridge.log"), entry + entry + last, StandardCharsets.ISO_8859_1,
                StandardOpenOption.APPEND);
        fire("sendLogButton");
        waitFor(() -> Files.list(outbox).anyMatch(p -> p.getFileName().toString().startsWith("log-")));
        Path sent = Files.list(outbox).filter(p -> p.getFileName().toString().startsWith("log-")).findFirst().orElseThrow();
        String log = Files.readString(sent, StandardCharsets.ISO_8859_1);
        assertEquals(log.indexOf(entry), log.lastIndexOf(entry), log);
        assertTrue(log.contains(entry) && log.contains(last) && log.contains("BlueBridge unknown starting"), log);
    }

    @Test
    void uninstallConfirmedRemovesTheCredentialsAndQuits() throws Exception {
        start();
        assertTrue(Files.exists(dir.resolve("credentials.bin")));
        fire("uninstallButton");
        // The confirmation dialog opens in its own window, so it is looked up among all windows
        // rather than in the stage.
        waitFor(() -> onFx(() -> dialog() != null));
        onFx(() -> { ((Button) dialog().lookupButton(ButtonType.OK)).fire(); return null; });
        assertTrue(quit.await(10, TimeUnit.SECONDS));
        assertFalse(Files.exists(dir.resolve("credentials.bin")));
    }

    /**
     * Starts the program the way the JavaFX launcher does, with its files in the test directory and
     * the stand-ins' accounts stored on the first start. Quitting only counts down quit.
     */
    private void start() throws Exception {
        // The file is written only on a test's first start. A restart in the same directory loads
        // what the program itself saved. The Encryptor is initialized with the BrireRel username
        // before the save.
        File credentials = dir.resolve("credentials.bin").toFile();
        if (!credentials.exists()) {
            Encryptor.initialize("rcuser");
            List<VerifiedCredentials> allstate = new ArrayList<>();
            allstate.add(new VerifiedCredentials("asuser", "aspass".toCharArray()));
            CredentialsManager.save(new Credentials(new VerifiedCredentials("rcuser", "rcpass".toCharArray()), allstate), credentials);
        }
        quit = new CountDownLatch(1);
        // The subclass replaces the package-private quit, so quitting only counts down the latch.
        start(new BlueBridge(dir.toFile()) {
            @Override
            void quit() {
                quit.countDown();
            }
        });
    }

    private long logins() throws Exception {
        // StandIn.start sends the portal's output to this file in target; each line starting with
        // LOGIN is counted as one login.
        return Files.readAllLines(Path.of("target", "AlliancePortal.java-" + portal.getPort() + ".log")).stream()
                .filter(line -> line.startsWith("LOGIN")).count();
    }

    private void tab(int index) throws Exception {
        // Tab 1 holds the BrireRel account and tab 2 the Alliance accounts.
        onFx(() -> { ((TabPane) node("tabPane")).getSelectionModel().select(index); return null; });
    }

    private void type(String userId, String user, String passwordId, String password, String submitId) throws Exception {
        onFx(() -> {
            ((TextInputControl) node(userId)).setText(user);
            ((TextInputControl) node(passwordId)).setText(password);
            return null;
        });
        fire(submitId);
    }

    @SuppressWarnings("unchecked")
    private void choose(String account) throws Exception {
        // Setting the choice box's value switches which Alliance account the tab shows.
        onFx(() -> { ((ChoiceBox<String>) node("asUsernameMulti")).setValue(account); return null; });
    }

    private void fire(String id) throws Exception {
        // ButtonBase also covers controls that are not plain buttons, such as enableMulti.
        onFx(() -> { ((ButtonBase) node(id)).fire(); return null; });
    }

    private String text(String id) throws Exception {
        return onFx(() -> ((Label) node(id)).getText());
    }

    private static DialogPane dialog() {
        // Returns null while no dialog window is showing.
        return Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene() != null && w.getScene().getRoot() instanceof DialogPane)
                .map(w -> (DialogPane) w.getScene().getRoot()).findFirst().orElse(null);
    }

    private void waitForText(String id, String expected) throws Exception {
        // The label is read again on the JavaFX thread at each poll.
        waitFor(() -> expected.equals(text(id)));
    }
}
