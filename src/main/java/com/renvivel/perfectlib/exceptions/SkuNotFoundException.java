/*
 * Unchecked exception; it only narrows RuntimeException to a type that can be caught on its own.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class SkuNotFoundException extends RuntimeException {
    public SkuNotFoundException() {
        super();
    }

    /**
     * Stores the message verbatim and leaves the cause unset.
     */
    public SkuNotFoundException(String message) {
        super(message);
    }

    public SkuNotFoundException(Throwable cause) {
        super(cause);
    }
}
