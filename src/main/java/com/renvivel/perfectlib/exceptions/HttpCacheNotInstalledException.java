/*
 * Unchecked exception, so it can pass through lambdas and callbacks that declare no checked
 * exceptions.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class HttpCacheNotInstalledException extends RuntimeException {
    public HttpCacheNotInstalledException() {
        super();
    }

    /**
     * The message is kept verbatim and the cause stays unset.
     */
    public HttpCacheNotInstalledException(String message) {
        super(message);
    }

    public HttpCacheNotInstalledException(Throwable cause) {
        super(cause);
    }
}
