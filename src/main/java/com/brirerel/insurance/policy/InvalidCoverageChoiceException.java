/*
 * Signals one broken coverage rule. PolicyOptions.validate(Map) collects each one a constraint
 * throws into an InvalidCoverageChoicesException.
 */
package com.brirerel.insurance.policy;

public class InvalidCoverageChoiceException extends Exception{

	public InvalidCoverageChoiceException() {
	}

	public InvalidCoverageChoiceException(String message) {
		super(message);
	}

	public InvalidCoverageChoiceException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidCoverageChoiceException(Throwable cause) {
		super(cause);
	}
}
