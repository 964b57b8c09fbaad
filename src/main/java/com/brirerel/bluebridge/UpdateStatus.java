package com.brirerel.bluebridge;

/**
 * Progress of the software update check, shown on the control panel.
 */
public enum UpdateStatus {
    NOT_CHECKED,
    CHECKING,
    DOWNLOADING,
    INSTALLING,
    UP_TO_DATE,
    NEW_VERSION_AVAILABLE,
    READY_FOR_INSTALL,
    ERROR_CHECKING,
    ERROR_DOWNLOADING,
    ERROR_INSTALLING
}
