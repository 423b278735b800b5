/*
 * Defers reporting a failed clear-all-effects request: it holds an error and an apply callback,
 * and when run hands both to PhotoMakeupInternal.postClearAllEffectsFailure.
 */
package com.renvivel.perfectlib;

public final class ApplyClearAllErrorRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.ApplyCallback callback;

    public ApplyClearAllErrorRunnable(Throwable error, VtoApplier.ApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    /**
     * Returns the object typed as a plain Runnable, so it can go wherever a Runnable is expected.
     */
    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new ApplyClearAllErrorRunnable(error, callback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postClearAllEffectsFailure(this.error, this.callback);
    }
}
