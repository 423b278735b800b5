package com.renvivel.perfectlib;

public final class EffectIdMapper7 implements io.reactivex.functions.Function {
    public static final EffectIdMapper7 INSTANCE = new EffectIdMapper7();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        // Stateless shared instance; items must be EffectId, or the cast throws.
        return MakeupCamInternal.getFirstColorItem((EffectId) item);
    }
}
