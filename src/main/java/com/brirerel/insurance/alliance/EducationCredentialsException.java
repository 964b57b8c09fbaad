/*
 * Extends InvalidCredentialsException, so catches of that type also receive it; each constructor
 * only forwards its arguments to the matching superclass constructor.
 */
package com.brirerel.insurance.alliance;

public class EducationCredentialsException extends InvalidCredentialsException{

    public EducationCredentialsException() {
    }

    public EducationCredentialsException(String message) {
        super(message);
    }

    public EducationCredentialsException(String message, Throwable cause) {
        super(message, cause);
    }

    public EducationCredentialsException(Throwable cause) {
        super(cause);
    }
}
