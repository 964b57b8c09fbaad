/*
 * Exception type that extends AllianceException, so code that catches that type also catches this
 * one; each constructor only forwards its message and cause.
 */
package com.brirerel.insurance.alliance;

public class StateNotAuthorizedException extends AllianceException {

    public StateNotAuthorizedException() {
    }

    public StateNotAuthorizedException(String message) {
        super(message);
    }

    public StateNotAuthorizedException(String message, Throwable cause) {
        super(message, cause);
    }

    public StateNotAuthorizedException(Throwable cause) {
        super(cause);
    }

}
