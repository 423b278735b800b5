package com.renvivel.perfectlib;

import base.ElementPredicate;

public final class EffectIdPredicate3 implements ElementPredicate {
    public static final EffectIdPredicate3 INSTANCE = new EffectIdPredicate3();

    @Override
    public final boolean apply(final Object object) {
        return com.renvivel.perfectlib.EffectHelper.hasLookGuid((EffectId) object);
    }

    public static ElementPredicate getInstance() {
        return INSTANCE;
    }
}
