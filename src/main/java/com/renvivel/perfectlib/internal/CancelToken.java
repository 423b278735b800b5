package com.renvivel.perfectlib.internal;

import java.util.concurrent.CancellationException;

/**
 * Lets a caller stop a download between its steps.
 */
public class CancelToken {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Ends the running step once the token was canceled.
     */
    public void throwIfCancelled() {
        if (cancelled) {
            throw new CancellationException("Canceled.");
        }
    }
}
