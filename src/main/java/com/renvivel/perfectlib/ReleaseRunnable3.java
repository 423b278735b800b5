package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.SdkManager;

public final class ReleaseRunnable3 implements Runnable {
    public final SdkManager helper;

    public ReleaseRunnable3(SdkManager helper) {
        this.helper = helper;
    }

    public static Runnable create(SdkManager helper) {
        return new ReleaseRunnable3(helper);
    }

    @Override
    public final void run() {
        // Release happens only when run, so posting this defers teardown of the captured manager.
        this.helper.release();
    }
}
