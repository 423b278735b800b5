/*
 * Action that calls onReleased on the release callback held since construction, letting a stream
 * step notify the caller when it runs.
 */
package com.renvivel.perfectlib;

public final class ReleaseRunnable implements io.reactivex.functions.Action {
    public final MakeupCam.ReleaseCallback callback;

    public ReleaseRunnable(MakeupCam.ReleaseCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(MakeupCam.ReleaseCallback callback) {
        return new ReleaseRunnable(callback);
    }

    @Override
    public void run() {
        callback.onReleased();
    }
}
