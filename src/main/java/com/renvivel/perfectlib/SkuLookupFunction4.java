/*
 * RxJava Function that maps each String to the result of SkuHandler.lookupSku, passing along three
 * maps captured at construction, one of them a ConcurrentHashMap.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkuLookupFunction4 implements io.reactivex.functions.Function {
    public final ConcurrentHashMap skuMap;
    public final Map lookupMap;
    public final Map priceMap;

    public SkuLookupFunction4(
            ConcurrentHashMap skuMap,
            Map lookupMap,
            Map priceMap) {
        this.skuMap = skuMap;
        this.lookupMap = lookupMap;
        this.priceMap = priceMap;
    }

    public static io.reactivex.functions.Function create(
            ConcurrentHashMap skuMap,
            Map lookupMap,
            Map priceMap) {
        return new SkuLookupFunction4(skuMap, lookupMap, priceMap);
    }

    @Override
    public Object apply(Object item) {
        // The maps are held by reference, so each item is resolved against their contents at the
        // time of the call; an item that is not a String throws ClassCastException.
        return SkuHandler.lookupSku(skuMap, lookupMap, priceMap, (String) item);
    }
}
