/*
 * Works as a per-instance RxJava Function: create binds one MakeupCamInternal, and apply forwards
 * it together with each upstream item.
 */
package com.renvivel.perfectlib;

/**
 * Maps each emitted Feature2 to handleFeatureResult for the bound MakeupCamInternal.
 */
public final class EffectResultMakeupCamFunction implements io.reactivex.functions.Function {
    public final MakeupCamInternal makeupCam;

    public EffectResultMakeupCamFunction(MakeupCamInternal makeupCam) {
        this.makeupCam = makeupCam;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal makeupCam) {
        return new EffectResultMakeupCamFunction(makeupCam);
    }

    @Override
    public final Object apply(Object feature) {
        // The bound instance is the first argument of the static handler, and the cast throws
        // ClassCastException for anything but a Feature2.
        return MakeupCamInternal.handleFeatureResult(this.makeupCam, (app.makeup2.EffectApplier.Feature2) feature);
    }
}
