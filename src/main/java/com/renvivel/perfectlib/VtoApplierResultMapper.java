package com.renvivel.perfectlib;

public final class VtoApplierResultMapper implements io.reactivex.functions.Function {
    public final EffectHelper handler;
    public final String name;

    public VtoApplierResultMapper(EffectHelper handler, String name) {
        this.handler = handler;
        this.name = name;
    }

    public static io.reactivex.functions.Function create(EffectHelper handler, String name) {
        return new VtoApplierResultMapper(handler, name);
    }

    @Override
    public Object apply(Object item) {
        // Items must be Makeup.EffectApplier.Feature2; the result of recordLookAndTrack becomes
        // the mapped value.
        return EffectHelper.recordLookAndTrack(handler, name, (Makeup.EffectApplier.Feature2) item);
    }
}
