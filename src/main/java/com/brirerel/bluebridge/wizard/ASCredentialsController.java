package com.brirerel.bluebridge.wizard;

import com.brirerel.bluebridge.ApplicationContext;
import com.brirerel.bluebridge.Events;
import com.brirerel.bluebridge.JobStatus;
import com.brirerel.bluebridge.credentials.VerifiedCredentials;

import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;

/**
 * The wizard's Alliance step. Next stores the typed account the way the control panel's verify
 * button does and fires WizardNextEvent; the wizard then has it verified.
 */
public class ASCredentialsController {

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
     * Fills the fields from the current Allstate account and shows its status. The inputs are
     * disabled while the job is busy.
     */
    public void refresh(final ApplicationContext appCtx) {
        this.appCtx = appCtx;
        final VerifiedCredentials allstate = appCtx.getCredentials().getCurrentAllstate();
        username.setText(allstate.getUsername());
        password.setText(new String(allstate.getDecryptedPassword()));
        if (appCtx.getStatus() == JobStatus.CHECKING_AS_CREDENTIALS) {
            status.setText("Verifying");
        } else {
            status.setText(CredentialsStatusText.of(allstate));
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
            final VerifiedCredentials creds = new VerifiedCredentials(username.getText(), password.getText().toCharArray());
            // Flagged as due so the verification checks it.
            creds.setVerificationDue(true);
            // In multi-user mode the entry is added to the list. In single-user mode the list is
            // replaced by this one entry.
            if (appCtx.isMultiUser()) {
                appCtx.getCredentials().addAllstate(creds);
            } else {
                final List<VerifiedCredentials> asCredentialsList = new ArrayList<>();
                asCredentialsList.add(creds);
                appCtx.getCredentials().setAsCredentialsList(asCredentialsList);
            }
            Events.fire(new WizardNextEvent());
        }
    }

    @FXML
    private void previous(final ActionEvent event) {
        Events.fire(new WizardPreviousEvent());
    }

    public Double getHeight() {
        return wizardPane.getPrefHeight();
    }

    public Double getWidth() {
        return wizardPane.getPrefWidth();
    }
}
