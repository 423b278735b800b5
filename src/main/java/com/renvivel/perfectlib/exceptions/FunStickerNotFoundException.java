/*
 * Unchecked exception holding only a message and an optional cause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class FunStickerNotFoundException extends RuntimeException {
    public FunStickerNotFoundException() {
        super();
    }

    public FunStickerNotFoundException(String message) {
        super(message);
    }

    public FunStickerNotFoundException(Throwable cause) {
        // The message is taken from cause.toString() unless the cause is null.
        super(cause);
    }
}
