/*
 * Stateless Guava Function, shared through one static instance, that casts each input to an
 * android Pair and returns SkuSetInfo.extractKey of it.
 */
package com.renvivel.perfectlib;

import android.util.Pair;


public final class SkuSetKeyFunction implements com.google.common.base.Function {
    public static final SkuSetKeyFunction instance = new SkuSetKeyFunction();

    public SkuSetKeyFunction() {
    }

    public static SkuSetKeyFunction getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuSetInfo.extractKey((Pair) obj);
    }
}
