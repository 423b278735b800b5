/*
 * Stateless singleton mapping step that converts each android.util.Pair into the value returned by
 * SkuHandler.mapPairToSku; getInstance always returns the same INSTANCE.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairSkuMapper implements io.reactivex.functions.Function {

    public static final PairSkuMapper INSTANCE = new PairSkuMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return SkuHandler.mapPairToSku((Pair) obj);
    }
}
