package com.renvivel.perfectlib;

/**
 * Ignores its input and always returns EffectHelper.passThroughPlan for the captured plan.
 */
public final class PresetFunction implements io.reactivex.functions.Function {

    public final EffectHelper.EffectPlan source;

    public PresetFunction(EffectHelper.EffectPlan source) {
        this.source = source;
    }

    public static io.reactivex.functions.Function create(EffectHelper.EffectPlan source) {
        return new PresetFunction(source);
    }

    @Override
    public final Object apply(Object info) {
        return EffectHelper.passThroughPlan(source);
    }
}
