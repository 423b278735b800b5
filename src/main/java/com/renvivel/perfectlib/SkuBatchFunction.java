/*
 * Binds the arguments of one SKU batch download so a stream can run it later: when an upstream Map
 * arrives, apply hands it and the eight captured values to SkuHandler.downloadSkuBatch and emits
 * what that returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuBatchFunction implements io.reactivex.functions.Function {
    public final InternalCache context;
    public final app.download2.ProgressListener callback;
    /**
     * The counter, list and maps are kept as references, not copies, so instances built with the
     * same ones work on the same objects.
     */
    public final AtomicInteger counter;
    public final int index;
    public final SkuHandler handler;
    public final List skus;
    public final Map skuMap;
    public final Map skuSets;

    public SkuBatchFunction(SkuHandler handler, InternalCache context, List skus, Map skuMap, Map skuSets, AtomicInteger counter, app.download2.ProgressListener callback, int index) {
        this.handler = handler;
        this.context = context;
        this.skus = skus;
        this.skuMap = skuMap;
        this.skuSets = skuSets;
        this.counter = counter;
        this.callback = callback;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(SkuHandler handler, InternalCache context, List skus, Map skuMap, Map skuSets, AtomicInteger counter, app.download2.ProgressListener callback, int index) {
        return new SkuBatchFunction(handler, context, skus, skuMap, skuSets, counter, callback, index);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return SkuHandler.downloadSkuBatch(handler, context, skus, skuMap, skuSets, counter, callback, index, (Map) p0);
    }
}
