/*
 * Stateless RxJava Predicate, shared as INSTANCE, that keeps an android.util.Pair only when
 * SkuHandler.isValidPair returns true.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairSkuPredicate implements io.reactivex.functions.Predicate {
    public static final PairSkuPredicate INSTANCE = new PairSkuPredicate();

    public static io.reactivex.functions.Predicate getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        // Non-Pair input throws ClassCastException rather than being dropped.
        return SkuHandler.isValidPair((Pair) obj);
    }
}
