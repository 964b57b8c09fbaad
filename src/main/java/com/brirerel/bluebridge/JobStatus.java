package com.brirerel.bluebridge;

/**
 * What the BlueBridge job is doing right now. The control panel shows a spinner for the checks and
 * disables the credential inputs while the job is busy.
 */
public enum JobStatus {
    CHECKING_RC_CREDENTIALS(true),
    CHECKING_AS_CREDENTIALS(true),
    CHECKING_WORK(false),
    WORKING(true),
    IDLE(false);

    private final boolean busy;

    JobStatus(boolean busy) {
        this.busy = busy;
    }

    /**
     * True while credentials are checked or leads are quoted. Checking for work and idling leave the
     * credential inputs enabled.
     */
    public boolean isBusy() {
        return busy;
    }
}
