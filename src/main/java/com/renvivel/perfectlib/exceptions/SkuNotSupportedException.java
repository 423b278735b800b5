/*
 * Unchecked exception that holds nothing beyond RuntimeException's own fields.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class SkuNotSupportedException extends RuntimeException {
    public SkuNotSupportedException() {
        super();
    }

    public SkuNotSupportedException(String message) {
        super(message);
    }

    /**
     * The message is cause.toString(), or null if the cause is null.
     */
    public SkuNotSupportedException(Throwable cause) {
        super(cause);
    }
}
