/*
 * Shared stateless Guava predicate that is true for an EffectId only when
 * MakeupCamInternal.hasLookGuid reports a look guid for it.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

public final class EffectIdHasLookPredicate implements Predicate {
    public static final EffectIdHasLookPredicate INSTANCE = new EffectIdHasLookPredicate();

    @Override
    public final boolean apply(final Object object) {
        // Input that is not an EffectId throws ClassCastException.
        return com.renvivel.perfectlib.MakeupCamInternal.hasLookGuid((EffectId) object);
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }
}
