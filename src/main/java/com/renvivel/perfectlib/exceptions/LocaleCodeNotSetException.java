/*
 * Unchecked exception that only gives RuntimeException a distinct type to catch.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class LocaleCodeNotSetException extends RuntimeException {
    /**
     * Message and cause both stay null.
     */
    public LocaleCodeNotSetException() {
        super();
    }

    public LocaleCodeNotSetException(String message) {
        super(message);
    }

    public LocaleCodeNotSetException(Throwable cause) {
        super(cause);
    }
}
