package com.renvivel.perfectlib;

public final class ApplyErrorRunnable6 implements Runnable {
    public final Throwable error;
    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorRunnable6(Throwable error, VtoApplier.ApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new ApplyErrorRunnable6(error, callback);
    }

    @Override
    public final void run() {
        // Reports a failed clear of all effects. Error and callback are fixed at creation, so
        // repeated runs report the same error.
        PhotoMakeupInternal.postClearAllEffectsFailure(this.error, this.callback);
    }
}
