/*
 * Runnable that captures an AbstractNailVtoApplier, a Throwable and an ApplyCallback, and when run
 * passes all three to AbstractNailVtoApplier.notifyClearEffectsFailure.
 */
package com.renvivel.perfectlib;

public final class NailClearEffectsFailureRunnable implements Runnable {
    public final AbstractNailVtoApplier handler;
    public final Throwable error;
    public final NailVtoApplier.ApplyCallback callback;

    public NailClearEffectsFailureRunnable(
            AbstractNailVtoApplier handler,
            Throwable error,
            NailVtoApplier.ApplyCallback callback) {
        this.handler = handler;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(
            AbstractNailVtoApplier handler,
            Throwable error,
            NailVtoApplier.ApplyCallback callback) {
        return new NailClearEffectsFailureRunnable(handler, error, callback);
    }

    @Override
    public void run() {
        // Because the arguments are captured up front, this Runnable can be handed to any executor
        // and run later, delivering the same error and callback each time it runs.
        AbstractNailVtoApplier.notifyClearEffectsFailure(handler, error, callback);
    }
}
