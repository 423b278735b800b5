/*
 * Maps each emitted ConcurrentHashMap to SkuHandler.mergeSkus, together with a list of SKU ids and
 * two maps captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SkuMergeMapper implements Function {
    public final List skuIds;
    public final Map skuMap;
    public final Map productMap;

    public SkuMergeMapper(final List skuIds, final Map skuMap, final Map productMap) {
        this.skuIds = skuIds;
        this.skuMap = skuMap;
        this.productMap = productMap;
    }

    public static Function create(final List skuIds, final Map skuMap, final Map productMap) {
        return new SkuMergeMapper(skuIds, skuMap, productMap);
    }

    @Override
    public final Object apply(final Object object) {
        // The upstream must emit a ConcurrentHashMap; a plain HashMap or other Map fails this
        // cast. The captured list and maps go by reference on every call.
        return SkuHandler.mergeSkus(skuIds, skuMap, productMap, (ConcurrentHashMap) object);
    }
}
