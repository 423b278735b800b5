package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

public final class EffectIdPredicate3 implements Predicate {
    public static final EffectIdPredicate3 INSTANCE = new EffectIdPredicate3();

    @Override
    public final boolean apply(final Object object) {
        return com.renvivel.perfectlib.MakeupCamInternal.hasLookGuid((EffectId) object);
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }
}
