package com.renvivel.perfectlib;

/**
 * Captures the session, failure and callback so that EffectSession.onGetProductIdsError runs
 * later, wherever this runnable is executed. All three are fixed at construction.
 */
public final class ErrorDispatchRunnable implements Runnable {
    public final EffectSession session;
    public final Throwable error;
    public final com.renvivel.perfectlib.AbstractEffectApplier.ProductIdsCallback callback;

    public ErrorDispatchRunnable(EffectSession effectSession, Throwable th, com.renvivel.perfectlib.AbstractEffectApplier.ProductIdsCallback productIdsCallback) {
        this.session = effectSession;
        this.error = th;
        this.callback = productIdsCallback;
    }

    public static Runnable create(EffectSession effectSession, Throwable th, com.renvivel.perfectlib.AbstractEffectApplier.ProductIdsCallback productIdsCallback) {
        return new ErrorDispatchRunnable(effectSession, th, productIdsCallback);
    }

    @Override
    public final void run() {
        EffectSession.onGetProductIdsError(this.session, this.error, this.callback);
    }
}
