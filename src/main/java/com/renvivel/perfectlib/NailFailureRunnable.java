/*
 * Runnable that carries a failure and reports it later: run() passes the captured applier,
 * Throwable and callback to AbstractNailVtoApplier.notifyApplyLookFailure. The error is fixed at
 * construction, so each run() reports the same Throwable.
 */
package com.renvivel.perfectlib;

public final class NailFailureRunnable implements Runnable {
    public final AbstractNailVtoApplier handler;
    public final Throwable error;
    public final NailVtoApplier.DownloadAndApplyCallback callback;

    public NailFailureRunnable(final AbstractNailVtoApplier handler, final Throwable error, final NailVtoApplier.DownloadAndApplyCallback callback) {
        this.handler = handler;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(final AbstractNailVtoApplier handler, final Throwable error, final NailVtoApplier.DownloadAndApplyCallback callback) {
        return new NailFailureRunnable(handler, error, callback);
    }

    @Override
    public final void run() {
        // Each run() repeats the notification.
        AbstractNailVtoApplier.notifyApplyLookFailure(this.handler, this.error, this.callback);
    }
}
