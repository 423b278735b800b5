/*
 * Stateless Runnable with one shared instance; each run calls NailLookHandler.clearInstanceCache.
 */
package com.renvivel.perfectlib;

public final class NailInitRunnable implements Runnable {
    public static final NailInitRunnable INSTANCE;

    static {
        INSTANCE = new NailInitRunnable();
    }

    public static Runnable instance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        NailLookHandler.clearInstanceCache();
    }
}
