package com.renvivel.perfectlib;

/**
 * Captures the session, failure and callback so that AbstractEffectApplier.onGetProductIdsError runs
 * later, wherever this runnable is executed. All three are fixed at construction.
 */
public final class ErrorDispatchRunnable implements Runnable {
    public final AbstractEffectApplier session;
    public final Throwable error;
    public final com.renvivel.perfectlib.AbstractEffectApplier.ProductIdsCallback callback;

    public ErrorDispatchRunnable(AbstractEffectApplier effectSession, Throwable th, com.renvivel.perfectlib.AbstractEffectApplier.ProductIdsCallback productIdsCallback) {
        this.session = effectSession;
        this.error = th;
        this.callback = productIdsCallback;
    }

    public static Runnable create(AbstractEffectApplier effectSession, Throwable th, com.renvivel.perfectlib.AbstractEffectApplier.ProductIdsCallback productIdsCallback) {
        return new ErrorDispatchRunnable(effectSession, th, productIdsCallback);
    }

    @Override
    public final void run() {
        AbstractEffectApplier.notifyGetProductIdsFailed(this.session, this.error, this.callback);
    }
}
