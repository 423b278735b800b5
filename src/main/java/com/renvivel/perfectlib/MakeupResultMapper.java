/*
 * Guava AsyncFunction bound to one FrameProcessingThread. apply casts each input to Feature2 and
 * returns that thread's applyAsync future, so an async transform chain continues once that future
 * completes.
 */
package com.renvivel.perfectlib;

public final class MakeupResultMapper
        implements com.google.common.util.concurrent.AsyncFunction {
    public final PhotoMakeup.FrameProcessingThread helper;

    public MakeupResultMapper(PhotoMakeup.FrameProcessingThread helper) {
        this.helper = helper;
    }

    public static com.google.common.util.concurrent.AsyncFunction create(PhotoMakeup.FrameProcessingThread helper) {
        return new MakeupResultMapper(helper);
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture apply(Object config) {
        return helper.applyAsync((app.makeup2.EffectApplier.Feature2) config);
    }
}
