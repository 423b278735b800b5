/*
 * Defers a nail intensity-setting failure report: it holds the applier, the error and the apply
 * callback, and on run passes all three to AbstractNailVtoApplier.notifySetIntensitiesFailure.
 */
package com.renvivel.perfectlib;

public final class NailSetIntensitiesFailureRunnable implements Runnable {
    public final AbstractNailVtoApplier applier;
    public final Throwable error;
    public final NailVtoApplier.ApplyCallback callback;

    public NailSetIntensitiesFailureRunnable(AbstractNailVtoApplier applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
        this.applier = applier;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(AbstractNailVtoApplier applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
        return new NailSetIntensitiesFailureRunnable(applier, error, callback);
    }

    @Override
    public final void run() {
        // notifySetIntensitiesFailure is static, so the applier instance goes in as its first
        // argument.
        AbstractNailVtoApplier.notifySetIntensitiesFailure(this.applier, this.error, this.callback);
    }
}
