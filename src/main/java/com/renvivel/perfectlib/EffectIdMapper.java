/*
 * Holds no state, so one shared INSTANCE serves every stream. apply() casts each item to EffectId,
 * so an item of any other type throws ClassCastException.
 */
package com.renvivel.perfectlib;

/**
 * Shared stateless mapper that builds one MakeupCamInternal.buildSingleEffectTask per EffectId.
 */
public final class EffectIdMapper implements io.reactivex.functions.Function {
    public static final EffectIdMapper INSTANCE = new EffectIdMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.buildSingleEffectTask((EffectId) obj);
    }
}
