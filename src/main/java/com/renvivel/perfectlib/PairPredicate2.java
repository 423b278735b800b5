package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairPredicate2 implements pt.f_2 {
    public static final PairPredicate2 INSTANCE = new PairPredicate2();

    public static pt.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(Object t) {
        return EffectHelper.hasValidLookGuid((Pair) t);
    }
}
