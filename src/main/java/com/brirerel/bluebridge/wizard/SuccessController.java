package com.brirerel.bluebridge.wizard;

import com.brirerel.bluebridge.Events;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.layout.AnchorPane;

/**
 * The wizard's last step, shown once both accounts are valid. Finish fires WizardNextEvent from
 * the DONE step, which the start class takes as the end of the wizard.
 */
public class SuccessController {

    @FXML
    private AnchorPane wizardPane;

    @FXML
    private void next(final ActionEvent event) {
        Events.fire(new WizardNextEvent());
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
