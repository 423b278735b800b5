package com.renvivel.perfectlib;

/**
 * Stateless singleton mapping each EffectId through MakeupCamInternal.getBeautyModeOf.
 */
public final class EffectIdMapper3 implements Functions.Function {

    public static final EffectIdMapper3 INSTANCE = new EffectIdMapper3();

    public static Functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return MakeupCamInternal.getBeautyModeOf((EffectId) obj);
    }
}
