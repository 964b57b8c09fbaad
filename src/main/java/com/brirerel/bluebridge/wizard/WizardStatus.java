package com.brirerel.bluebridge.wizard;

/** State machine statuses */
public enum WizardStatus {
    /**
     * Declaration order is the step order. Wizard moves by ordinal, so reordering these constants
     * changes navigation.
     */
    WELCOME,
    BRIREREL,
    ALLSTATE,
    DONE
}
