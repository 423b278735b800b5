/*
 * Defers reporting a failed set-intensities request: it holds the error and the apply callback,
 * and when run hands both to PhotoMakeupInternal.postSetIntensitiesFailure.
 */
package com.renvivel.perfectlib;

public final class ApplyIntensitiesFailureRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.ApplyCallback callback;

    public ApplyIntensitiesFailureRunnable(Throwable error, VtoApplier.ApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new ApplyIntensitiesFailureRunnable(error, callback);
    }

    @Override
    public final void run() {
        // Nothing is checked here, so a null error or callback reaches postSetIntensitiesFailure
        // as is.
        PhotoMakeupInternal.postSetIntensitiesFailure(this.error, this.callback);
    }
}
