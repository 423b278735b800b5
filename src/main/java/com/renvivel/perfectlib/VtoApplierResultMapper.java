/*
 * RxJava Function that casts each item to Makeup.EffectApplier.Feature2 and maps it, with the
 * MakeupCamInternal handler and name captured at construction, through
 * MakeupCamInternal.recordLookAndTrack.
 */
package com.renvivel.perfectlib;

public final class VtoApplierResultMapper implements io.reactivex.functions.Function {
    public final MakeupCamInternal handler;
    public final String name;

    public VtoApplierResultMapper(MakeupCamInternal handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal handler, String name) {
        return new VtoApplierResultMapper(handler, name);
    }

    @Override
    public Object apply(Object item) {
        // An item of any other type throws ClassCastException.
        return MakeupCamInternal.recordLookAndTrack(handler, name, (Makeup.EffectApplier.Feature2) item);
    }
}
