/*
 * Maps each ReshapeEffectId through MakeupCamInternal.applyReshapeEffect using the EffectApplier
 * captured at creation, so every id a given instance sees goes to that same applier.
 */
package com.renvivel.perfectlib;

public final class ReshapeEffectFunction implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier handler;

    public ReshapeEffectFunction(app.makeup2.EffectApplier handler) {
        this.handler = handler;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier handler) {
        return new ReshapeEffectFunction(handler);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return MakeupCamInternal.applyReshapeEffect(handler, (ReshapeEffectId) p0);
    }
}
