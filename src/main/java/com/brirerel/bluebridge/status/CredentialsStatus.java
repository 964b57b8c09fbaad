/*
 * Outcomes of a credential check; only VALID counts as valid.
 */
package com.brirerel.bluebridge.status;

public enum CredentialsStatus {
    VALID,
    INVALID,
    EXPIRED,
    EDUCATION_CREDENTIALS,
    UNKNOWN;

    public boolean isValid(){
        return this == VALID;
    }
}
