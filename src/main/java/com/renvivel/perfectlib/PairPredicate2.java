package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairPredicate2 implements com.google.common.base.Predicate {
    public static final PairPredicate2 INSTANCE = new PairPredicate2();

    public static com.google.common.base.Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object t) {
        return MakeupCamInternal.hasValidLookGuid((Pair) t);
    }
}
