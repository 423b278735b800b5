package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Applies one effect result and then sets the camera's tracking mode for the effects now on.
 */
public class PreviewCaptureCallable implements Callable {
    public ExecutorMakeupTask owner;
    public app.makeup2.EffectApplier.Feature2 result;

    public PreviewCaptureCallable(ExecutorMakeupTask owner, app.makeup2.EffectApplier.Feature2 result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * apply() runs before the tracking mode is set; the same result object is returned.
     */
    @Override
    public Object call() {
        result.apply();
        MakeupCam.refreshTrackingMode(owner.makeupCam);
        return result;
    }
}
