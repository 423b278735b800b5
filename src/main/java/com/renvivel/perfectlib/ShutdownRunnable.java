/*
 * Stateless action shared through one INSTANCE that calls PerfectLib.loadSdkParams each time it
 * runs.
 */
package com.renvivel.perfectlib;

public final class ShutdownRunnable implements io.reactivex.functions.Action {
    public static final ShutdownRunnable INSTANCE = new ShutdownRunnable();

    public static io.reactivex.functions.Action instance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        PerfectLib.loadSdkParams();
    }
}
