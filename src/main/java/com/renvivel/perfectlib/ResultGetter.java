/*
 * Stateless Function singleton that maps each Sku to the builder from its toBuilder(), so later
 * operators receive a builder instead of the Sku.
 */
package com.renvivel.perfectlib;

import sku.Sku;
import io.reactivex.functions.Function;

public final class ResultGetter implements Function {
    public static final ResultGetter instance = new ResultGetter();

    public static Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object obj) {
        return ((Sku) obj).toBuilder();
    }
}
