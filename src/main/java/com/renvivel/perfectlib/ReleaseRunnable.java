package com.renvivel.perfectlib;

/**
 * Action that signals release by calling onReleased on the captured callback.
 */
public final class ReleaseRunnable implements Functional.Action2 {
    public final MakeupCam.ReleaseCallback callback;

    public ReleaseRunnable(MakeupCam.ReleaseCallback callback) {
        this.callback = callback;
    }

    public static Functional.Action2 create(MakeupCam.ReleaseCallback callback) {
        return new ReleaseRunnable(callback);
    }

    @Override
    public void run() {
        callback.onReleased();
    }
}
