/*
 * Unchecked exception that keeps no fields of its own.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class DetectFailedException extends RuntimeException {
    public DetectFailedException() {
        super();
    }

    /**
     * Keeps the message as given, null included.
     */
    public DetectFailedException(String message) {
        super(message);
    }

    public DetectFailedException(Throwable cause) {
        super(cause);
    }
}
