package com.brirerel.bluebridge.service.client;

/**
 * Checked exception for a failed exchange with the BlueBridge service: the service is offline, answered
 * something unexpected, or could not be reached. Every constructor forwards to Exception.
 */
public class ServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable t) {
        super(t);
    }

    public ServiceException(String message, Throwable t) {
        super(message, t);
    }

}
