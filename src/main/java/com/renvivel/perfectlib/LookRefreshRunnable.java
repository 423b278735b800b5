/*
 * Stateless Runnable kept as one shared instance; running it calls LookHandler.resetLookCaches
 * with no arguments.
 */
package com.renvivel.perfectlib;

public final class LookRefreshRunnable implements Runnable {
    public static final com.renvivel.perfectlib.LookRefreshRunnable INSTANCE;

    static {
        INSTANCE = new com.renvivel.perfectlib.LookRefreshRunnable();
    }

    public static Runnable instance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        LookHandler.resetLookCaches();
    }
}
