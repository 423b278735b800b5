/*
 * RuntimeException subtype with no added state or behaviour.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class FunStickerNotSupportedException extends RuntimeException {
    /**
     * Message and cause stay null; initCause can set the cause once.
     */
    public FunStickerNotSupportedException() {
        super();
    }

    public FunStickerNotSupportedException(String message) {
        super(message);
    }

    public FunStickerNotSupportedException(Throwable cause) {
        super(cause);
    }
}
