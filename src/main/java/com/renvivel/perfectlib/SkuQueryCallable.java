/*
 * Defers SkuHandler.querySkus until call() runs. It passes the captured InternalCache, which is
 * held in the field named handler, together with the SkuQuery.SkuResult, and returns the query
 * result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.concurrent.Callable;

public final class SkuQueryCallable implements Callable {
    public final InternalCache handler;
    public final SkuQuery.SkuResult query;

    public SkuQueryCallable(InternalCache handler, SkuQuery.SkuResult query) {
        this.handler = handler;
        this.query = query;
    }

    public static Callable create(InternalCache handler, SkuQuery.SkuResult query) {
        return new SkuQueryCallable(handler, query);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return SkuHandler.querySkus(handler, query);
    }
}
