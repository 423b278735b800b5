/*
 * Maps each SKU-set GUID to the result of downloadSkuSetForGuid, passing it the nine values stored
 * at construction so that every GUID in a stream uses the same handler, cache, maps, callback and
 * counter. The ConcurrentHashMap, the two maps and the AtomicInteger are held by reference. As a
 * result, every apply call on one instance shares them, and so does any other function created
 * with the same objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuDownloadFunction implements io.reactivex.functions.Function {
    public final SkuHandler handler;

    public final ConcurrentHashMap cache;
    public final InternalCache source;
    public final boolean enabled;
    public final Map skuSetMap;
    public final Map skuMap;
    public final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * One AtomicInteger goes to every call, so any count kept in it spans all the GUIDs this
     * instance handles.
     */
    public final AtomicInteger counter;
    public final int index;

    public SkuDownloadFunction(SkuHandler handler, ConcurrentHashMap cache, InternalCache source, boolean enabled, Map skuSetMap, Map skuMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int index) {
        this.handler = handler;
        this.cache = cache;
        this.source = source;
        this.enabled = enabled;
        this.skuSetMap = skuSetMap;
        this.skuMap = skuMap;
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(SkuHandler handler, ConcurrentHashMap cache, InternalCache source, boolean enabled, Map skuSetMap, Map skuMap, SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int index) {
        return new SkuDownloadFunction(handler, cache, source, enabled, skuSetMap, skuMap, callback, counter, index);
    }

    @Override
    public Object apply(Object guid) {
        return SkuHandler.downloadSkuSetForGuid(handler, cache, source, enabled, skuSetMap, skuMap, callback, counter, index, (String) guid);
    }
}
