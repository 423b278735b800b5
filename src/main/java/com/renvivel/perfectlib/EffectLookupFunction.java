/*
 * RxJava mapping step that turns each EffectId into the value built by
 * MakeupCamInternal.buildPlanFromId, using the EffectApplier and MakeupSessionState captured at
 * construction.
 */
package com.renvivel.perfectlib;

public final class EffectLookupFunction implements io.reactivex.functions.Function {

    public final app.makeup2.EffectApplier effectApplier;

    public final app.makeup2.MakeupSessionState sessionState;

    public EffectLookupFunction(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState) {
        this.effectApplier = effectApplier;
        this.sessionState = makeupSessionState;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState) {
        return new EffectLookupFunction(effectApplier, makeupSessionState);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Only EffectId inputs are accepted; for any other type the cast throws
        // ClassCastException, and RxJava sends it downstream as an error.
        return MakeupCamInternal.buildPlanFromId(this.effectApplier, this.sessionState, (EffectId) obj);
    }
}
