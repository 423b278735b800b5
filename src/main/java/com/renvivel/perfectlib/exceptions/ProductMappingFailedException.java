/*
 * Unchecked exception with no state beyond RuntimeException's message and cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class ProductMappingFailedException extends RuntimeException {
    /**
     * Leaves message and cause null until initCause sets the cause.
     */
    public ProductMappingFailedException() {
        super();
    }

    public ProductMappingFailedException(String message) {
        super(message);
    }

    public ProductMappingFailedException(Throwable cause) {
        super(cause);
    }
}
