package com.brirerel.insurance.constraint;

import com.brirerel.insurance.policy.InvalidCoverageChoiceException;

/**
 * An exception to be thrown when a Mutually Exclusive coverage constraint is violated.
 */
public class MutexCoverageException extends InvalidCoverageChoiceException {

    /**
     * Creates a new instance of
     * <code>MutexCoverageException</code> without detail message.
     */
    public MutexCoverageException() {
    }

    /**
     * Constructs an instance of
     * <code>MutexCoverageException</code> with the specified detail message.
     *
     * @param message the detail message.
     */
    public MutexCoverageException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause along with the detail message.
     */
    public MutexCoverageException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps a cause without a separate detail message.
     */
    public MutexCoverageException(Throwable cause) {
        super(cause);
    }
}
