/*
 * A checked AllianceException subtype with no state of its own; each constructor only passes its
 * message and cause to the parent.
 */
package com.brirerel.insurance.alliance;

public class AgentNumberMismatchException extends AllianceException {

    public AgentNumberMismatchException() {
    }

    public AgentNumberMismatchException(String message) {
        super(message);
    }

    public AgentNumberMismatchException(String message, Throwable cause) {
        super(message, cause);
    }

    public AgentNumberMismatchException(Throwable cause) {
        super(cause);
    }

}
