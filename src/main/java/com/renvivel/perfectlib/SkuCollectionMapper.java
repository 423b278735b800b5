/*
 * RxJava mapping function that passes each emitted Collection, together with eight values captured
 * at construction, to SkuHandler.processSkuCollection and returns its result. The maps, counter,
 * listener and cache are held by reference, so every call works on the same objects as the creator
 * does. The AtomicInteger is therefore one counter across all emissions.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.download2.ProgressListener;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuCollectionMapper implements io.reactivex.functions.Function {

    public final SkuHandler handler;
    public final Map mapping;
    public final boolean flag;
    public final AtomicInteger counter;
    public final ProgressListener listener;
    /**
     * Fixed per instance, unlike the counter, so every call passes the same index.
     */
    public final int index;
    public final InternalCache cache;
    public final Map details;

    public SkuCollectionMapper(
            SkuHandler handler,
            Map mapping,
            boolean flag,
            AtomicInteger counter,
            ProgressListener listener,
            int index,
            InternalCache cache,
            Map details) {
        this.handler = handler;
        this.mapping = mapping;
        this.flag = flag;
        this.counter = counter;
        this.listener = listener;
        this.index = index;
        this.cache = cache;
        this.details = details;
    }

    public static io.reactivex.functions.Function create(
            SkuHandler handler,
            Map mapping,
            boolean flag,
            AtomicInteger counter,
            ProgressListener listener,
            int index,
            InternalCache cache,
            Map details) {
        return new SkuCollectionMapper(
                handler,
                mapping,
                flag,
                counter,
                listener,
                index,
                cache,
                details);
    }

    @Override
    public final Object apply(Object data) {
        // The captured values go in constructor order with the collection last, and input that is
        // not a Collection throws ClassCastException.
        return SkuHandler.processSkuCollection(
                handler,
                mapping,
                flag,
                counter,
                listener,
                index,
                cache,
                details,
                (Collection) data);
    }
}
