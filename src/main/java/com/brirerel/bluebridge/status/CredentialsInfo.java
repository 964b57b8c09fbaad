/*
 * Records the outcome of one credential check: a masked username, a status and when it was
 * verified. Only the masked name is kept, because both the constructor and setMaskedUsername pass
 * the raw name through mask first.
 */
package com.brirerel.bluebridge.status;

import java.util.Date;
import java.util.Objects;

public class CredentialsInfo {

    private String maskedUsername;
    private CredentialsStatus status;
    private Date lastVerified;

    public CredentialsInfo(){
        this.maskedUsername = "********";
        this.status = CredentialsStatus.UNKNOWN;
        this.lastVerified = new Date(0);
    }

    public CredentialsInfo( String username, CredentialsStatus status, Date lastVerified){
        Objects.requireNonNull(username);
        Objects.requireNonNull(lastVerified);
        Objects.requireNonNull(status);

        this.maskedUsername = mask(username);
        this.lastVerified = lastVerified;
        this.status = status;
    }

    //mask all but the last two characters of the username
    public static String mask(String username){
        char[] masked = username.toCharArray();
        for(int x = 0; x < masked.length - 2; ++x){
            masked[x] = '*';
        }

        return new String(masked);
    }

    public String getMaskedUsername() {
        return maskedUsername;
    }

    /**
     * Takes the raw name and masks it here. Passing an already masked value gives back the same
     * string.
     */
    public void setMaskedUsername(String username) {
        this.maskedUsername = mask(username);
    }

    public CredentialsStatus getStatus() {
        return status;
    }

    public void setStatus(CredentialsStatus status) {
        Objects.requireNonNull(status);
        this.status = status;
    }

    public Date getLastVerified() {
        return lastVerified;
    }

    public void setLastVerified(Date lastVerified) {
        Objects.requireNonNull(lastVerified);
        this.lastVerified = lastVerified;
    }
}
