package com.brirerel.bluebridge.wizard;

import com.brirerel.bluebridge.Events;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.layout.AnchorPane;

/**
 * The wizard's first step. Next moves on to the BrireRel step without any check.
 */
public class WelcomeController {

    @FXML
    private AnchorPane wizardPane;

    @FXML
    private void next(final ActionEvent event) {
        Events.fire(new WizardNextEvent());
    }

    public Double getHeight() {
        return wizardPane.getPrefHeight();
    }

    public Double getWidth() {
        return wizardPane.getPrefWidth();
    }
}
