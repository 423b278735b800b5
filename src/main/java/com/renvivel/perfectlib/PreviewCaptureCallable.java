package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Applies one effect result and then stops the camera's video task.
 */
public class PreviewCaptureCallable implements Callable {
    public ExecutorMakeupTask owner;
    public MakeupCore.EffectApplier.Feature2 result;

    public PreviewCaptureCallable(ExecutorMakeupTask owner, MakeupCore.EffectApplier.Feature2 result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * apply() runs before the video task is stopped; the same result object is returned.
     */
    @Override
    public Object call() {
        result.apply();
        MakeupCam.stopVideoTask(owner.makeupCam);
        return result;
    }
}
