/*
 * RxJava mapping step that turns each emitted EffectId into the result of
 * MakeupCamInternal.buildPatternEffectPlan, using the effect applier, session state, width and
 * height captured at construction.
 */
package com.renvivel.perfectlib;

public final class EffectIdFunction implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier session;
    public final app.makeup2.MakeupSessionState settings;
    public final int width;
    public final int height;

    public EffectIdFunction(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState sessionState, int width, int height) {
        this.session = effectApplier;
        this.settings = sessionState;
        this.width = width;
        this.height = height;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState sessionState, int width, int height) {
        return new EffectIdFunction(effectApplier, sessionState, width, height);
    }

    @Override
    public final Object apply(Object effectId) {
        // Unlike BooleanEffectFunction, no flag is passed and the input is an EffectId rather than
        // an item model; an input of any other type throws ClassCastException.
        return MakeupCamInternal.buildPatternEffectPlan(this.session, this.settings, this.width, this.height, (EffectId) effectId);
    }
}
