/*
 * Shared, stateless RxJava mapper that casts each value to an android.util.Pair and returns
 * SkuHandler.mapPairResult for it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairFunction3 implements io.reactivex.functions.Function {

    public static final PairFunction3 instance = new PairFunction3();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object pair) {
        return SkuHandler.mapPairResult((Pair) pair);
    }
}
