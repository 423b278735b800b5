/*
 * Unchecked exception whose constructors each defer to the matching RuntimeException one.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class ModuleLoadFailedException extends RuntimeException {
    public ModuleLoadFailedException() {
        super();
    }

    public ModuleLoadFailedException(String message) {
        super(message);
    }

    /**
     * The message derives from the cause; getCause returns it.
     */
    public ModuleLoadFailedException(Throwable cause) {
        super(cause);
    }
}
