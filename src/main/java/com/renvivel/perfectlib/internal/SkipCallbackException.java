package com.renvivel.perfectlib.internal;

/**
 * Thrown by a task that a newer request has replaced, or whose handle was canceled: its result is
 * dropped and no callback is called.
 */
public class SkipCallbackException extends RuntimeException {
    public SkipCallbackException(String message) {
        super(message);
    }

    public SkipCallbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
