package com.renvivel.perfectlib.internal;

import app.core.Logger;

/**
 * The session of the library's engine: set up at the end of PerfectLib's init, released with it.
 */
public final class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public volatile boolean ready;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void setUp() {
        ready = true;
        Logger.info("SdkManager", "set up");
    }

    public void release() {
        ready = false;
        Logger.info("SdkManager", "released");
    }
}
