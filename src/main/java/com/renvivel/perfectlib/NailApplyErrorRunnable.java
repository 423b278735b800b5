/*
 * Packages a failure for later delivery. run() passes the captured applier, error and apply
 * callback to AbstractNailVtoApplier.notifyClearAllEffectsFailure, so the report happens on
 * whatever thread runs it.
 */
package com.renvivel.perfectlib;

public final class NailApplyErrorRunnable implements Runnable {
    public final AbstractNailVtoApplier applier;
    /**
     * Fixed at creation, so this runnable reports the same error however late or often it runs.
     */
    public final Throwable error;
    public final NailVtoApplier.ApplyCallback callback;

    public NailApplyErrorRunnable(AbstractNailVtoApplier applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
        this.applier = applier;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(AbstractNailVtoApplier applier, Throwable throwable, NailVtoApplier.ApplyCallback callback) {
        return new NailApplyErrorRunnable(applier, throwable, callback);
    }

    @Override // java.lang.Runnable
    public final void run() {
        AbstractNailVtoApplier.notifyClearAllEffectsFailure(applier, error, callback);
    }
}
