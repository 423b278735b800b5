/*
 * Unchecked exception with no fields or overrides of its own.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class IdSystemDataNotFoundException extends RuntimeException {
    public IdSystemDataNotFoundException() {
        super();
    }

    public IdSystemDataNotFoundException(String message) {
        super(message);
    }

    /**
     * The message becomes cause.toString(), or null for a null cause.
     */
    public IdSystemDataNotFoundException(Throwable cause) {
        super(cause);
    }
}
