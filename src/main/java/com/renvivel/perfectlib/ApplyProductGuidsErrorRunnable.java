/*
 * Captures a callback and a Throwable so the failure report to PhotoMakeupInternal.forwardFailure
 * can run later, as a Runnable, on whatever thread or executor the caller posts it to.
 */
package com.renvivel.perfectlib;

public final class ApplyProductGuidsErrorRunnable implements Runnable {
    public final com.renvivel.perfectlib.VtoApplier.ApplyCallback callback;
    public final Throwable error;

    /**
     * Both values are stored as given; null is not checked here.
     */
    public ApplyProductGuidsErrorRunnable(com.renvivel.perfectlib.VtoApplier.ApplyCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(com.renvivel.perfectlib.VtoApplier.ApplyCallback callback, Throwable error) {
        return new ApplyProductGuidsErrorRunnable(callback, error);
    }

    @Override
    public final void run() {
        // Forwards callback and error unchanged to forwardFailure.
        com.renvivel.perfectlib.PhotoMakeupInternal.forwardFailure(this.callback, this.error);
    }
}
