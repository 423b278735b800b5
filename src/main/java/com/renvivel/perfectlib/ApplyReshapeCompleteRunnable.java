/*
 * Runnable that carries one apply callback and, when run, hands it to
 * MakeupCamInternal.notifyAppliedNoArg, so the notification happens on whichever thread runs it.
 */
package com.renvivel.perfectlib;

public final class ApplyReshapeCompleteRunnable
        implements Runnable {
    public final VtoApplier.ApplyCallback callback;

    public ApplyReshapeCompleteRunnable(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback) {
        return new ApplyReshapeCompleteRunnable(callback);
    }

    @Override
    public final void run() {
        MakeupCamInternal.notifyAppliedNoArg(callback);
    }
}
