/*
 * Runnable that passes a stored Throwable and ApplyCallback to
 * PhotoMakeupInternal.postSetReshapeIntensitiesFailure, so the failure is reported on whichever
 * thread runs it.
 */
package com.renvivel.perfectlib;

public final class ErrorRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.ApplyCallback callback;

    public ErrorRunnable(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        this.error = th;
        this.callback = applyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.ApplyCallback applyCallback) {
        return new ErrorRunnable(th, applyCallback);
    }

    @Override
    public final void run() {
        // The error is fixed at construction, so running this twice reports the same error twice.
        PhotoMakeupInternal.postSetReshapeIntensitiesFailure(this.error, this.callback);
    }
}
