package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairSkuPredicate implements FunctionalTypes.ResultPredicate {
    public static final PairSkuPredicate INSTANCE = new PairSkuPredicate();

    public static FunctionalTypes.ResultPredicate getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.ResultPredicate
    public final boolean test(Object obj) {
        // Input must be an android.util.Pair. The shared stateless INSTANCE is used wherever pairs
        // are filtered.
        return SkuHandler.isValidPair((Pair) obj);
    }
}
