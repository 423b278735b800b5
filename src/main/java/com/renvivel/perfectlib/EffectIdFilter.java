package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

/**
 * Shared stateless predicate that is true where MakeupCamInternal.isLockedEarring holds for the
 * EffectId.
 */
public final class EffectIdFilter implements Predicate {
    public static final EffectIdFilter INSTANCE = new EffectIdFilter();

    public static Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object obj) {
        return MakeupCamInternal.isLockedEarring((EffectId) obj);
    }
}
