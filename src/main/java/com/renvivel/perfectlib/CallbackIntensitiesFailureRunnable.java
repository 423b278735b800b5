/*
 * Defers a nail intensities failure by passing the applier, error and intensities callback
 * captured at construction, unchanged, to AbstractNailVtoApplier.notifyGetIntensitiesFailure.
 */
package com.renvivel.perfectlib;

/**
 * Captures the error so that the failure is reported later through notifyGetIntensitiesFailure, on
 * whichever thread runs this.
 */
public final class CallbackIntensitiesFailureRunnable implements Runnable {
    /**
     * notifyGetIntensitiesFailure is static, so the applier it reports for is carried in this
     * field.
     */
    public final AbstractNailVtoApplier target;
    public final Throwable error;
    public final NailVtoApplier.IntensitiesCallback callback;

    /**
     * All fields are final and set only here, so running the task more than once reports the same
     * error to the same callback.
     */
    public CallbackIntensitiesFailureRunnable(final AbstractNailVtoApplier target, final Throwable error, final NailVtoApplier.IntensitiesCallback callback) {
        this.target = target;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(final AbstractNailVtoApplier target, final Throwable error, final NailVtoApplier.IntensitiesCallback callback) {
        return new CallbackIntensitiesFailureRunnable(target, error, callback);
    }

    @Override
    public final void run() {
        AbstractNailVtoApplier.notifyGetIntensitiesFailure(target, error, callback);
    }
}
