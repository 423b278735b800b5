/*
 * Stateless RxJava mapping step, kept as one shared instance, that converts each emitted list
 * through SkuHandler.toSkuSetList.
 */
package com.renvivel.perfectlib;

public final class SkuSetListFunction implements io.reactivex.functions.Function {
    public static final com.renvivel.perfectlib.SkuSetListFunction INSTANCE;

    static {
        INSTANCE = new com.renvivel.perfectlib.SkuSetListFunction();
    }

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object skuSets) {
        return SkuHandler.toSkuSetList((java.util.List) skuSets);
    }
}
