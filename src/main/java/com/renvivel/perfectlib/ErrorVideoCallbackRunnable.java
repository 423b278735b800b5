/*
 * Binds a video callback and an error, so VideoCallbackAdapter.deliverFailure can be scheduled as
 * a Runnable; nothing is delivered until run is called.
 */
package com.renvivel.perfectlib;

public final class ErrorVideoCallbackRunnable implements Runnable {

    public final MakeupCam.VideoCallback callback;
    public final Throwable error;

    public ErrorVideoCallbackRunnable(MakeupCam.VideoCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(MakeupCam.VideoCallback callback, Throwable error) {
        return new ErrorVideoCallbackRunnable(callback, error);
    }

    /**
     * Every call to run hands the same callback and error to deliverFailure.
     */
    @Override
    public final void run() {
        VideoCallbackAdapter.deliverFailure(callback, error);
    }
}
