/*
 * Captures an applier, the error that ended an apply and the caller's callback, so the failure
 * report can be handed to an executor or handler and delivered later when run is called.
 */
package com.renvivel.perfectlib;

public final class ApplyFailureRunnable implements Runnable {
    public final AbstractNailVtoApplier target;
    public final Throwable error;
    public final NailVtoApplier.ApplyCallback callback;

    public ApplyFailureRunnable(final AbstractNailVtoApplier target, final Throwable error, final NailVtoApplier.ApplyCallback callback) {
        this.target = target;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(final AbstractNailVtoApplier target, final Throwable error, final NailVtoApplier.ApplyCallback callback) {
        return new ApplyFailureRunnable(target, error, callback);
    }

    @Override
    public final void run() {
        // All three captured values go unchanged to the static notifier on AbstractNailVtoApplier;
        // nothing here checks them for null.
        AbstractNailVtoApplier.notifyApplySkusFailure(target, error, callback);
    }
}
