/*
 * A shared, stateless Function that feeds each app.sku2.Result2 to SkuHandler.unwrapSkuResult and
 * emits its return value; other element types fail the cast.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.sku2.Result2;

public final class SkuResultFunction implements Function {
    public static final SkuResultFunction INSTANCE = new SkuResultFunction();

    public static Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return SkuHandler.unwrapSkuResult((Result2) obj);
    }
}
