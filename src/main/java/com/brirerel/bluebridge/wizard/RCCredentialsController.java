package com.brirerel.bluebridge.wizard;

import com.brirerel.bluebridge.ApplicationContext;
import com.brirerel.bluebridge.Events;
import com.brirerel.bluebridge.JobStatus;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.security.EncryptionUtils;
import com.brirerel.security.Encryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

/**
 * The wizard's BrireRel step. Next stores the typed account the way the control panel's verify
 * button does and fires WizardNextEvent; the wizard then has it verified.
 */
public class RCCredentialsController {

    private static final Logger logger = Logger.getLogger(RCCredentialsController.class.getName());

    private ApplicationContext appCtx;

    @FXML
    private AnchorPane wizardPane;

    @FXML
    private TextField username;

    @FXML
    private PasswordField password;

    @FXML
    private Label status;

    @FXML
    private Button backButton;

    @FXML
    private Button nextButton;

    /**
     * Fills the fields from the stored BrireRel account and shows its status. The inputs are
     * disabled while the job is busy.
     */
    public void refresh(final ApplicationContext appCtx) {
        this.appCtx = appCtx;
        final VerifiedCredentials brirerel = appCtx.getCredentials().getBrireRel();
        username.setText(brirerel.getUsername());
        password.setText(new String(brirerel.getDecryptedPassword()));
        if (appCtx.getStatus() == JobStatus.CHECKING_RC_CREDENTIALS) {
            status.setText("Verifying");
        } else {
            status.setText(CredentialsStatusText.of(brirerel));
        }
        final boolean busy = appCtx.getStatus().isBusy();
        username.setDisable(busy);
        password.setDisable(busy);
        backButton.setDisable(busy);
        nextButton.setDisable(busy);
    }

    @FXML
    private void next(final ActionEvent event) {
        // An empty username does nothing: nothing is stored and no event is fired.
        if (!username.getText().isEmpty()) {
            // The BrireRel username doubles as the encryption salt. A changed username re-keys all
            // stored credentials before the new BrireRel entry is stored.
            if (!username.getText().equals(appCtx.getCredentials().getBrireRel().getUsername())) {
                changeEncryptionSalt(username.getText());
            }
            final VerifiedCredentials creds = new VerifiedCredentials(username.getText(), password.getText().toCharArray());
            appCtx.getCredentials().setBrireRel(creds);
            appCtx.getCredentials().setChanged(true);
            Events.fire(new WizardNextEvent());
        }
    }

    @FXML
    private void previous(final ActionEvent event) {
        Events.fire(new WizardPreviousEvent());
    }

    /**
     * Decrypts the stored Allstate credentials, switches the encryptor to the new salt and
     * re-encrypts them, keeping their order, statuses and times.
     */
    private void changeEncryptionSalt(final String salt) {
        logger.log(Level.INFO, "BrireRel username changed, re-encrypting the stored credentials");
        final List<VerifiedCredentials> asCredsList = appCtx.getCredentials().getAllstate();
        final List<char[]> asPasswords = new ArrayList<>();
        for (VerifiedCredentials as : asCredsList) {
            asPasswords.add(as.getDecryptedPassword());
        }

        Encryptor.initialize(salt);

        final List<VerifiedCredentials> newAsCredsList = new ArrayList<>();
        for (int i = 0; i < asCredsList.size(); i++) {
            final char[] asp = asPasswords.get(i);
            newAsCredsList.add(new VerifiedCredentials(asCredsList.get(i), asCredsList.get(i).getUsername(), asp));
            EncryptionUtils.clean(asp);
        }
        appCtx.getCredentials().setAsCredentialsList(newAsCredsList);
    }

    public Double getHeight() {
        return wizardPane.getPrefHeight();
    }

    public Double getWidth() {
        return wizardPane.getPrefWidth();
    }
}
