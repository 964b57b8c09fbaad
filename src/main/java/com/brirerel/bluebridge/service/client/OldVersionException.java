/*
 * Checked exception with the four usual constructors, each passing straight to Exception; it adds
 * no state beyond a fixed serialVersionUID.
 */
package com.brirerel.bluebridge.service.client;

public class OldVersionException extends Exception {
    private static final long serialVersionUID = 1L;

    public OldVersionException() {
        super();
    }

    public OldVersionException(String message) {
        super(message);
    }

    public OldVersionException(Throwable t) {
        super(t);
    }

    public OldVersionException(String message, Throwable t) {
        super(message, t);
    }

}
