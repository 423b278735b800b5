/*
 * Callable that pairs a frame processing thread object with one Feature2 input and returns
 * FrameProcessingThread.applyConfiguration for that pair when called; creating it does no work.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PhotoMakeupCall implements Callable {

    public final PhotoMakeup.FrameProcessingThread owner;

    public final app.makeup2.EffectApplier.Feature2 input;

    public PhotoMakeupCall(PhotoMakeup.FrameProcessingThread owner, app.makeup2.EffectApplier.Feature2 input) {
        this.owner = owner;
        this.input = input;
    }

    public static Callable create(PhotoMakeup.FrameProcessingThread owner, app.makeup2.EffectApplier.Feature2 input) {
        return new PhotoMakeupCall(owner, input);
    }

    @Override
    public final Object call() {
        return PhotoMakeup.FrameProcessingThread.applyConfiguration(owner, input);
    }
}
