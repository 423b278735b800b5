package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/** The server refused the SDK's credentials; carries the HTTP status code it answered. */
@Keep
public class AuthorizationFailedException extends RuntimeException {
    private final int statusCode;

    public AuthorizationFailedException(int statusCode) {
        super("Authorization failed, status code: " + statusCode);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
