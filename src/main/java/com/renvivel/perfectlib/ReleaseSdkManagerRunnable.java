/*
 * Runnable that calls release() on the captured SdkManager when run, so the release can be
 * scheduled or posted instead of done at once.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.SdkManager;

public final class ReleaseSdkManagerRunnable implements Runnable {
    public final SdkManager helper;

    public ReleaseSdkManagerRunnable(SdkManager helper) {
        this.helper = helper;
    }

    public static Runnable create(SdkManager helper) {
        return new ReleaseSdkManagerRunnable(helper);
    }

    @Override
    public final void run() {
        this.helper.release();
    }
}
