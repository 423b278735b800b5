/*
 * A shared, stateless Function that maps each sku.SkuValue to its getValue() result; a null
 * element throws NullPointerException, and another type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import sku.SkuValue;

public final class ValueExtractFunction implements Function {
    public static final ValueExtractFunction INSTANCE = new ValueExtractFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return ((SkuValue) obj).getValue();
    }
}
