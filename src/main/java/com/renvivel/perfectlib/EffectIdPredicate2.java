package com.renvivel.perfectlib;

public final class EffectIdPredicate2 implements com.google.common.base.Predicate {
    public static final EffectIdPredicate2 INSTANCE = new EffectIdPredicate2();

    public static com.google.common.base.Predicate instance() {
        return INSTANCE;
    }

    @Override
    public boolean apply(Object item) {
        // Keeps only EffectIds for which hasProductInDb is true; input must be an EffectId.
        return MakeupCamInternal.hasProductInDb((EffectId) item);
    }
}
