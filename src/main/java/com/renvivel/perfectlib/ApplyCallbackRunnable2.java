package com.renvivel.perfectlib;

/**
 * Runnable that tells an apply callback the apply finished, without passing a result.
 */
public final class ApplyCallbackRunnable2
        implements Runnable {
    public final VtoApplier.ApplyCallback callback;

    public ApplyCallbackRunnable2(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback) {
        return new ApplyCallbackRunnable2(callback);
    }

    /**
     * Runs on whichever thread executes this runnable.
     */
    @Override
    public final void run() {
        MakeupCamInternal.notifyAppliedNoArg(callback);
    }
}
