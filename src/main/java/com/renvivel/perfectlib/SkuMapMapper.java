/*
 * Rx function that hands each emitted ConcurrentHashMap to SkuHandler.processSkuMap together with
 * five values captured at construction: a set, an AtomicInteger, a map, a progress listener and an
 * int limit. The result of processSkuMap becomes the mapped value.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuMapMapper implements io.reactivex.functions.Function {
    public final Set items;
    /**
     * Held by reference, so counts changed inside processSkuMap persist from one item to the next
     * and are visible to other holders.
     */
    public final AtomicInteger counter;
    public final Map map;
    public final ProgressListener options;
    /**
     * A primitive int copied at construction, fixed for this mapper's lifetime.
     */
    public final int limit;

    public SkuMapMapper(Set items, AtomicInteger counter, Map map, ProgressListener options, int limit) {
        this.items = items;
        this.counter = counter;
        this.map = map;
        this.options = options;
        this.limit = limit;
		
    }

    public static io.reactivex.functions.Function create(Set items, AtomicInteger counter, Map map, ProgressListener options, int limit) {
        return new SkuMapMapper(items, counter, map, options, limit);
    }

    /**
     * The argument must be a ConcurrentHashMap and is passed last.
     */
    @Override
    public Object apply(Object skuMap) {
        return SkuHandler.processSkuMap(items, counter, map, options, limit, (ConcurrentHashMap) skuMap);
    }
}
