package com.renvivel.perfectlib;

/**
 * Deferred task that delivers an error fixed at construction, not one read when it runs.
 */
public final class ApplyErrorRunnable3 implements Runnable {
    public final com.renvivel.perfectlib.VtoApplier.ApplyCallback callback;
    public final Throwable error;

    public ApplyErrorRunnable3(com.renvivel.perfectlib.VtoApplier.ApplyCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(com.renvivel.perfectlib.VtoApplier.ApplyCallback callback, Throwable error) {
        return new ApplyErrorRunnable3(callback, error);
    }

    @Override
    public final void run() {
        // Forwards callback and error unchanged to onApplySkusPassThrough.
        com.renvivel.perfectlib.PhotoMakeupInternal.forwardFailure(this.callback, this.error);
    }
}
