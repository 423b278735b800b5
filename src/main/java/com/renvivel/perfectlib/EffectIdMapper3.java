package com.renvivel.perfectlib;

/**
 * Stateless singleton mapping each EffectId through MakeupCamInternal.getBeautyModeOf.
 */
public final class EffectIdMapper3 implements io.reactivex.functions.Function {

    public static final EffectIdMapper3 INSTANCE = new EffectIdMapper3();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return MakeupCamInternal.getMakeupTypeOf((EffectId) obj);
    }
}
