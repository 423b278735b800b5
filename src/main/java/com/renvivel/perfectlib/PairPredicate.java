/*
 * Filter predicate shared through one INSTANCE. It keeps only the Pairs for which isValidPair
 * returns true, and each item must be an android Pair.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairPredicate implements io.reactivex.functions.Predicate {
    public static final PairPredicate INSTANCE = new PairPredicate();

    public static io.reactivex.functions.Predicate instance() {
        return INSTANCE;
    }

    @Override
    public boolean test(Object skuSetResult) {
        return SkuHandler.isValidPair((Pair) skuSetResult);
    }
}
