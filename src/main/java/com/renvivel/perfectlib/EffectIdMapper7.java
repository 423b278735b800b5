package com.renvivel.perfectlib;

public final class EffectIdMapper7 implements VtoList.Function {
    public static final EffectIdMapper7 INSTANCE = new EffectIdMapper7();

    public static VtoList.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        // Stateless shared instance; items must be EffectId, or the cast throws.
        return EffectHelper.getFirstColorItem((EffectId) item);
    }
}
