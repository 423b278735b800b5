/*
 * Guava Predicate that keeps an EffectId when MakeupCamInternal.hasProductInDb returns true for
 * it; one stateless INSTANCE is shared.
 */
package com.renvivel.perfectlib;

public final class EffectIdInDbPredicate implements com.google.common.base.Predicate {
    public static final EffectIdInDbPredicate INSTANCE = new EffectIdInDbPredicate();

    public static com.google.common.base.Predicate instance() {
        return INSTANCE;
    }

    @Override
    public boolean apply(Object item) {
        return MakeupCamInternal.hasProductInDb((EffectId) item);
    }
}
