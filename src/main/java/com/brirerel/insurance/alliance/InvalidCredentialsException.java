package com.brirerel.insurance.alliance;

/**
 * An AllianceException raised when the portal refuses the username or password. The parent of
 * EducationCredentialsException and MidstreamUnauthorizedException.
 */
public class InvalidCredentialsException extends AllianceException {

    public InvalidCredentialsException() {
    }

    public InvalidCredentialsException(String message) {
        super(message);
    }

    public InvalidCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidCredentialsException(Throwable cause) {
        super(cause);
    }

}
