/*
 * RxJava Function for error recovery that maps a Throwable to the result of
 * SkuHandler.recoverSkus, called with the two maps captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuRecoveryFunction implements io.reactivex.functions.Function {
    public final Map skuMap;
    public final Map lookupMap;

    public SkuRecoveryFunction(Map skuMap,
            Map lookupMap) {
        this.skuMap = skuMap;
        this.lookupMap = lookupMap;
    }

    public static io.reactivex.functions.Function create(Map skuMap,
            Map lookupMap) {
        return new SkuRecoveryFunction(skuMap, lookupMap);
    }

    @Override
    public Object apply(Object item) {
        // The item must be a Throwable; anything else throws ClassCastException.
        return SkuHandler.recoverSkus(skuMap, lookupMap, (Throwable) item);
    }
}
