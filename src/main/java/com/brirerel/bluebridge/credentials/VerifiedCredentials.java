/*
 * Adds a verification status, a last-verification time and a due-for-verification flag to
 * SecureCredentials. New credentials start UNKNOWN, dated at the epoch and due. Setting any
 * non-null status clears the due flag, and an empty username is never reported as due. Incoming
 * Calendars are copied so a caller's later changes to its own object do not reach the stored time,
 * though getLastVerification returns the stored Calendar itself.
 */
package com.brirerel.bluebridge.credentials;

import com.brirerel.bluebridge.status.CredentialsStatus;
import com.brirerel.security.SecureCredentials;

import java.util.Calendar;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Real-Comp and all state credentials
 */
public class VerifiedCredentials extends SecureCredentials {

    /**
     * Current status of the credentials
     */
    protected @NotNull CredentialsStatus status;

    /**
     * Date of the last verification
     */
    protected @NotNull Calendar lastVerification;

    /**
     * {@code true} if these credentials need to be re-verified;
     * otherwise {@code false}
     */
    protected boolean verificationDue = true;

    public VerifiedCredentials(@NotNull String username, @NotNull char[] password) {
        super(username, password);
        this.status = CredentialsStatus.UNKNOWN;
        this.lastVerification = Calendar.getInstance();
        // Epoch millis 0 marks credentials that were never verified.
        this.lastVerification.setTimeInMillis(0);
    }


    public VerifiedCredentials(@NotNull VerifiedCredentials credentials) {
        super(credentials);
        this.status = credentials.getStatus();
        this.lastVerification = Calendar.getInstance();
        // Copied by millis so the two objects do not share one Calendar.
        this.lastVerification.setTimeInMillis(credentials.getLastVerification().getTimeInMillis());
        this.verificationDue = credentials.verificationDue;
    }


    public VerifiedCredentials(@NotNull VerifiedCredentials credentials, @NotNull String username, @NotNull char[] password) {
        // Keeps the status and time of the other credentials but not its due flag, which starts
        // true here.
        super(username, password);
        this.status = credentials.getStatus();
        this.lastVerification = Calendar.getInstance();
        this.lastVerification.setTimeInMillis(credentials.getLastVerification().getTimeInMillis());

    }

    /**
     * Blank username and zero-length password; Credentials uses this as its list placeholder and
     * finds it by equals.
     */
    public static VerifiedCredentials empty() {
        return new VerifiedCredentials("", new char[0]);
    }




    public Calendar getLastVerification() {
        return lastVerification;
    }


    public void setLastVerification(@NotNull Calendar lastVerification) {
        Objects.requireNonNull(lastVerification);
        this.lastVerification = Calendar.getInstance();
        this.lastVerification.setTime(lastVerification.getTime());
    }

    public @NotNull CredentialsStatus getStatus() {
        return status;
    }


    public void setStatus(CredentialsStatus status) {
        // Null is ignored and leaves the due flag as it was; any real status, even UNKNOWN, counts
        // as a finished verification.
        if (status != null) {
            verificationDue = false;
            this.status = status;
        }
    }


    /**
     * True if the current status equals any argument; calling with no arguments gives false.
     */
    public boolean hasStatus(CredentialsStatus... status) {
        for (CredentialsStatus current : status) {
            if (this.status == current) {
                return true;
            }
        }
        return false;
    }

    public boolean isVerificationDue() {
        // Empty usernames, such as the placeholder, are never due.
        return verificationDue && !this.getUsername().isEmpty();
    }

    public void setVerificationDue(boolean verificationDue) {
        this.verificationDue = verificationDue;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VerifiedCredentials)) return false;
        if (!super.equals(o)) return false;

        VerifiedCredentials that = (VerifiedCredentials) o;

        if (status != that.status) return false;
        // verificationDue is not part of equality or the hash, so copies differing only in it are
        // equal; Calendar equality also compares calendar settings, not only the instant.
        return lastVerification.equals(that.lastVerification);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + status.hashCode();
        result = 31 * result + lastVerification.hashCode();
        return result;
    }
}
