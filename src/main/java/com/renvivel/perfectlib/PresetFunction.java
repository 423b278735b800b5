/*
 * RxJava mapper whose output depends only on the EffectPlan fixed when it is created.
 */
package com.renvivel.perfectlib;

/**
 * Ignores its input and always returns MakeupCamInternal.passThroughPlan for the captured plan.
 */
public final class PresetFunction implements io.reactivex.functions.Function {

    /**
     * Every apply call on one instance passes this same plan to passThroughPlan, so the emitted
     * item never changes the outcome.
     */
    public final MakeupCamInternal.EffectPlan source;

    public PresetFunction(MakeupCamInternal.EffectPlan source) {
        this.source = source;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal.EffectPlan source) {
        return new PresetFunction(source);
    }

    @Override
    public final Object apply(Object info) {
        return MakeupCamInternal.passThroughPlan(source);
    }
}
