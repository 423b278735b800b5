/*
 * Unchecked exception adding only a distinct type to RuntimeException.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class LookNotFoundException extends RuntimeException {
    public LookNotFoundException() {
        super();
    }

    /**
     * Keeps the message as given, null included.
     */
    public LookNotFoundException(String message) {
        super(message);
    }

    public LookNotFoundException(Throwable cause) {
        super(cause);
    }
}
