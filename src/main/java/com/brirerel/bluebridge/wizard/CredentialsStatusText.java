/*
 * Maps a stored account's username and verification status to the one word the wizard's Alliance
 * and BrireRel steps show beside the fields.
 */
package com.brirerel.bluebridge.wizard;

import com.brirerel.bluebridge.credentials.VerifiedCredentials;
import com.brirerel.bluebridge.status.CredentialsStatus;

/**
 * The status words of the two credential steps, the same ones the control panel shows.
 */
final class CredentialsStatusText {

    private CredentialsStatusText() {
    }

    static String of(final VerifiedCredentials credentials) {
        // An empty username shows as Unverified whatever status it carries, so a blank entry never
        // reads as Verified.
        if (credentials.getUsername().isEmpty() || credentials.getStatus() == CredentialsStatus.UNKNOWN) {
            return "Unverified";
        }
        switch (credentials.getStatus()) {
            case VALID:
                return "Verified";
            case EDUCATION_CREDENTIALS:
                return "Education";
            case EXPIRED:
                return "Expired";
            // Every status not matched above falls here.
            default:
                return "Invalid";
        }
    }
}
