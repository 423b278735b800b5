/*
 * Maps each emitted EffectApplier.Feature2 to what PhotoMakeupInternal.observeRequest returns for
 * it, using the same captured PhotoMakeupInternal for every emission.
 */
package com.renvivel.perfectlib;

public final class EffectResultPhotoMakeupFunction implements io.reactivex.functions.Function {
    public final com.renvivel.perfectlib.PhotoMakeupInternal photoMakeup;

    public EffectResultPhotoMakeupFunction(com.renvivel.perfectlib.PhotoMakeupInternal photoMakeup) {
        this.photoMakeup = photoMakeup;
    }

    public static io.reactivex.functions.Function create(com.renvivel.perfectlib.PhotoMakeupInternal photoMakeup) {
        return new EffectResultPhotoMakeupFunction(photoMakeup);
    }

    /**
     * The input must be a Feature2, or the cast throws ClassCastException.
     */
    @Override
    public final Object apply(Object feature) {
        return com.renvivel.perfectlib.PhotoMakeupInternal.observeRequest(this.photoMakeup, (app.makeup2.EffectApplier.Feature2) feature);
    }
}
