package com.brirerel.bluebridge.service.client;

/**
 * Checked exception for a request the BlueBridge service refused with 401: the BrireRel username or
 * password is wrong. Every constructor forwards to Exception.
 */
public class NotAuthorizedException extends Exception {
    private static final long serialVersionUID = 1L;

    public NotAuthorizedException() {
        super();
    }

    public NotAuthorizedException(String message) {
        super(message);
    }

    public NotAuthorizedException(Throwable t) {
        super(t);
    }

    public NotAuthorizedException(String message, Throwable t) {
        super(message, t);
    }

}
