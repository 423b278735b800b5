/*
 * Runnable that, when run, passes the captured AbstractEffectApplier, Throwable and BitmapCallback
 * to AbstractEffectApplier.notifyApplyFailed.
 */
package com.renvivel.perfectlib;

public final class PipelineErrorRunnable implements Runnable {
    public final AbstractEffectApplier pipeline;
    public final Throwable error;
    public final AbstractEffectApplier.BitmapCallback callback;

    public PipelineErrorRunnable(AbstractEffectApplier pipeline, Throwable error, AbstractEffectApplier.BitmapCallback callback) {
        this.pipeline = pipeline;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(AbstractEffectApplier pipeline, Throwable error, AbstractEffectApplier.BitmapCallback callback) {
        return new PipelineErrorRunnable(pipeline, error, callback);
    }

    @Override
    public void run() {
        // All three values are fixed at construction, so the failure can be reported later on
        // whichever thread executes this Runnable, with the same error each time.
        AbstractEffectApplier.notifyApplyFailed(pipeline, error, callback);
    }
}
