/*
 * Callable that runs one SkuHandler.querySkuBatch call with seven captured arguments: the cache,
 * the sku list, the lookup map, the success and failure results, a shared counter and a progress
 * listener. Nothing runs until call(), so each batch can be built ahead of time and executed on
 * whatever thread runs it.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;
import com.renvivel.perfectlib.internal.InternalCache;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import pairs.SkuPairResult;

public final class SkuQueryTask implements Callable
{
    public final InternalCache session;
    public final List skus;
    public final Map lookup;
    public final SkuPairResult onSuccess;
    public final SkuPairResult onFailure;
    /**
     * A shared AtomicInteger, so several tasks built with the same counter all see one total.
     */
    public final AtomicInteger counter;
    public final ProgressListener emitter;

    /**
     * Success comes before failure here, and both have the same type, so swapping them still
     * compiles without error.
     */
    public SkuQueryTask(final InternalCache session, final List list, final Map map, final SkuPairResult success, final SkuPairResult failure, final AtomicInteger integer, final ProgressListener listener)
    {
        this.session = session;
        skus = list;
        lookup = map;
        onSuccess = success;
        onFailure = failure;
        counter = integer;
        emitter = listener;
    }

    public static Callable create(final InternalCache session, final List list, final Map map, final SkuPairResult success, final SkuPairResult failure, final AtomicInteger integer, final ProgressListener listener)
    {
        return new SkuQueryTask(session, list, map, success, failure, integer, listener);
    }

    @Override
    public final Object call()
    {
        // Every captured field is passed in the constructor's order, and the result of
        // querySkuBatch is returned unchanged.
        return SkuHandler.querySkuBatch(session, skus, lookup, onSuccess, onFailure, counter, emitter);
    }
}
