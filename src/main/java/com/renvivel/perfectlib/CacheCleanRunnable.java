/*
 * Packs a future, a listener and an attempt number into a Runnable, so a cache clean-up pass can
 * be scheduled and later run through CacheCleaner.cleanUpToLimit with exactly those values.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Future;
import stopwatch.TraceException;

public final class CacheCleanRunnable implements Runnable {
    public final Future future;
    public final TraceException listener;
    public final int attempt;

    public CacheCleanRunnable(final Future future, final TraceException listener, int attempt) {
        this.future = future;
        this.listener = listener;
        this.attempt = attempt;
    }

    public static Runnable create(final Future future, final TraceException listener, int attempt) {
        return new CacheCleanRunnable(future, listener, attempt);
    }

    @Override
    public final void run() {
        // The attempt value is final and fixed at construction, so a pass with another number
        // needs a new instance.
        CacheCleaner.cleanUpToLimit(future, listener, attempt);
    }
}
