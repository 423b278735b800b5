/*
 * Stateless Function that maps an EffectId to the result of MakeupCamInternal.getFirstColorItem;
 * one shared INSTANCE serves every caller.
 */
package com.renvivel.perfectlib;

public final class EffectIdFirstColorMapper implements io.reactivex.functions.Function {
    public static final EffectIdFirstColorMapper INSTANCE = new EffectIdFirstColorMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return MakeupCamInternal.getFirstColorItem((EffectId) item);
    }
}
