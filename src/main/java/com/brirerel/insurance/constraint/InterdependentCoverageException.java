/*
 * Checked failure raised by InterdependentConstraint when a desired coverage lacks one it depends
 * on; its constructors only pass message and cause up to InvalidCoverageChoiceException.
 */
package com.brirerel.insurance.constraint;

import com.brirerel.insurance.policy.InvalidCoverageChoiceException;

public class InterdependentCoverageException extends InvalidCoverageChoiceException {

    public InterdependentCoverageException() {
    }

    public InterdependentCoverageException(String message) {
        super(message);
    }

    public InterdependentCoverageException(String message, Throwable cause) {
        super(message, cause);
    }

    public InterdependentCoverageException(Throwable cause) {
        super(cause);
    }

}
