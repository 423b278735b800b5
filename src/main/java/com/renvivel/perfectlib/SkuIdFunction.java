/*
 * Stateless Function, shared through INSTANCE, that maps each String to the value
 * SkuHandler.mapSkuId returns for it.
 */
package com.renvivel.perfectlib;

public final class SkuIdFunction implements io.reactivex.functions.Function {
    public SkuIdFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final SkuIdFunction INSTANCE = new SkuIdFunction();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return SkuHandler.mapSkuId((String) p0);
    }
}
