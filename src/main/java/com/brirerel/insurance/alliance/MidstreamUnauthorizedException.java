/*
 * Subtype of InvalidCredentialsException, so code that catches that type also catches this one;
 * each constructor only forwards its arguments to the superclass.
 */
package com.brirerel.insurance.alliance;

public class MidstreamUnauthorizedException extends InvalidCredentialsException {

    public MidstreamUnauthorizedException() {
    }

    public MidstreamUnauthorizedException(String message) {
        super(message);
    }

    public MidstreamUnauthorizedException(String message, Throwable cause) {
        super(message, cause);
    }

    public MidstreamUnauthorizedException(Throwable cause) {
        super(cause);
    }

}
