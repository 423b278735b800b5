/*
 * Maps each emitted ValueHolder through SkuHandler.processSkuResult, supplying eleven values
 * captured at creation: the handler, the cache, several shared collections and a counter, a
 * refresh flag, a progress listener, an attempt count, and the cached-SKU map and id list. The
 * mapper keeps no state beyond these references.
 */
package com.renvivel.perfectlib;

import base.ValueHolder;
import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import app.download2.ProgressListener;

public final class SkuResultMapper implements Function {
    public final SkuHandler handler;
    public final InternalCache cache;
    /**
     * The maps, queue, counter and list are stored by reference, so they are the same objects the
     * creator holds. Any change processSkuResult makes to them is seen by the creator and by any
     * other mapper built from the same instances.
     */
    public final Map pending;
    public final AtomicInteger counter;
    public final Queue queue;
    public final Map results;
    public final boolean forceRefresh;
    public final ProgressListener request;
    public final int attempts;
    public final Map cachedSkus;
    public final List skuIds;

    public SkuResultMapper(final SkuHandler handler, final InternalCache cache, final Map pending, final AtomicInteger counter, final Queue queue, final Map results, boolean forceRefresh, ProgressListener request, int attempts, final Map cached, final List ids) {
        this.handler = handler;
        this.cache = cache;
        this.pending = pending;
        this.counter = counter;
        this.queue = queue;
        this.results = results;
        this.forceRefresh = forceRefresh;
        this.request = request;
        this.attempts = attempts;
        this.cachedSkus = cached;
        this.skuIds = ids;
    }

    public static Function create(final SkuHandler handler, final InternalCache cache, final Map pending, final AtomicInteger counter, final Queue queue, final Map results, boolean forceRefresh, ProgressListener request, int attempts, final Map cached, final List ids) {
        return new SkuResultMapper(handler, cache, pending, counter, queue, results, forceRefresh, request, attempts, cached, ids);
    }

    @Override
    public final Object apply(final Object object) {
        // Every emission gets the same captured objects. attempts and forceRefresh are final per
        // instance, so a retry with a different attempt count needs a new mapper.
        return SkuHandler.processSkuResult(handler, cache, pending, counter, queue, results, forceRefresh, request, attempts, cachedSkus, skuIds, (ValueHolder) object);
    }
}
