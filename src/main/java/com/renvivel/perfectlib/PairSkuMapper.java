package com.renvivel.perfectlib;

import android.util.Pair;

/**
 * Stateless singleton passing each android.util.Pair to SkuHandler.mapPairToSku; any other input
 * type fails the cast.
 */
public final class PairSkuMapper implements Functions.Function {

    public static final PairSkuMapper INSTANCE = new PairSkuMapper();

    public static Functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return SkuHandler.mapPairToSku((Pair) obj);
    }
}
