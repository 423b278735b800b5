/*
 * Runnable that stores a VtoApplier.ApplyCallback and a Throwable and, when run, hands both to
 * MakeupCamInternal.handleSkusApplyError.
 */
package com.renvivel.perfectlib;

public final class VtoApplierErrorRunnable implements Runnable {
    public final VtoApplier.ApplyCallback callback;
    public final Throwable error;

    /**
     * The parameter t is kept as the field error.
     */
    public VtoApplierErrorRunnable(VtoApplier.ApplyCallback callback, Throwable t) {
        this.callback = callback;
        this.error = t;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback, Throwable t) {
        return new VtoApplierErrorRunnable(callback, t);
    }

    @Override
    public void run() {
        MakeupCamInternal.handleSkusApplyError(callback, error);
    }
}
