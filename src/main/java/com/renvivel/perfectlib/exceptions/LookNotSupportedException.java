/*
 * Unchecked exception; none of its constructors adds state.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class LookNotSupportedException extends RuntimeException {
    public LookNotSupportedException() {
        super();
    }

    public LookNotSupportedException(String message) {
        super(message);
    }

    /**
     * The message is the cause's toString(), or null if the cause is null.
     */
    public LookNotSupportedException(Throwable cause) {
        super(cause);
    }
}
