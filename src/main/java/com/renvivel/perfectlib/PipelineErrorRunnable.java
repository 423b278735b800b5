package com.renvivel.perfectlib;

public final class PipelineErrorRunnable implements Runnable {
    public final EffectSession pipeline;
    public final Throwable error;
    public final EffectSession.ApplyListener callback;

    public PipelineErrorRunnable(EffectSession pipeline, Throwable error, EffectSession.ApplyListener callback) {
        this.pipeline = pipeline;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(EffectSession pipeline, Throwable error, EffectSession.ApplyListener callback) {
        return new PipelineErrorRunnable(pipeline, error, callback);
    }

    @Override
    public void run() {
        // Reports an apply error for the captured session to its listener; all three references
        // are fixed at construction.
        EffectSession.onApplyError(pipeline, error, callback);
    }
}
