/*
 * Base checked exception for this package; its constructors pass message and cause straight to
 * Exception.
 */
package com.brirerel.insurance.alliance;

public class AllianceException extends Exception {

    public AllianceException() {
    }

    public AllianceException(String message) {
        super(message);
    }

    public AllianceException(String message, Throwable cause) {
        super(message, cause);
    }

    public AllianceException(Throwable cause) {
        super(cause);
    }

}
