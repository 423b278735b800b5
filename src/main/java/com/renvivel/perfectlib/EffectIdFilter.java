package com.renvivel.perfectlib;

import common.ElementPredicate;

/**
 * Shared stateless predicate that is true where EffectHelper.isLockedEarring holds for the
 * EffectId.
 */
public final class EffectIdFilter implements ElementPredicate {
    public static final EffectIdFilter INSTANCE = new EffectIdFilter();

    public static ElementPredicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object obj) {
        return EffectHelper.isLockedEarring((EffectId) obj);
    }
}
