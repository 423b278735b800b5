/*
 * Unchecked exception, so callers need no throws clause.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class CountryCodeNotSetException extends RuntimeException {
    public CountryCodeNotSetException() {
        // Message and cause stay null; initCause may still set the cause once.
        super();
    }

    public CountryCodeNotSetException(String message) {
        super(message);
    }

    public CountryCodeNotSetException(Throwable cause) {
        super(cause);
    }
}
