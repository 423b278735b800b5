package com.renvivel.perfectlib;

/**
 * Stateless action that calls PerfectLib.loadSdkParams each time it runs.
 */
public final class ShutdownRunnable implements Functional.Action2 {
    public static final ShutdownRunnable INSTANCE = new ShutdownRunnable();

    public static Functional.Action2 instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        PerfectLib.loadSdkParams();
    }
}
