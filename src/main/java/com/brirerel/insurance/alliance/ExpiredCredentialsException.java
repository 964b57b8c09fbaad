package com.brirerel.insurance.alliance;

/**
 * An AllianceException, not an InvalidCredentialsException, so it can sit beside that type in one
 * multi-catch: the portal password has expired.
 */
public class ExpiredCredentialsException extends AllianceException {

    public ExpiredCredentialsException() {
    }

    public ExpiredCredentialsException(String message) {
        super(message);
    }

    public ExpiredCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExpiredCredentialsException(Throwable cause) {
        super(cause);
    }

}
