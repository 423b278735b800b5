/*
 * Stateless RxJava mapping step, shared through one static instance, that filters each emitted
 * list of SKU sets through SkuHandler.filterSkuSets.
 */
package com.renvivel.perfectlib;

public final class ListSkuFunction implements io.reactivex.functions.Function {
    public static final com.renvivel.perfectlib.ListSkuFunction INSTANCE;

    static {
        INSTANCE = new com.renvivel.perfectlib.ListSkuFunction();
    }

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object skuSets) {
        return SkuHandler.filterSkuSets((java.util.List) skuSets);
    }
}
