/*
 * Rx consumer that reruns one SKU batch-processing step each time it receives an item. All the
 * state SkuHandler.processSkuBatch needs is captured at construction: the handler and cache, the
 * downloader and its result callback, two maps, an AtomicInteger, a queue of batches, a filter
 * flag, a progress listener and a retry count. Because the mutable objects are shared rather than
 * copied, each run sees the effects of earlier runs and of any other holder.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.download2.ProgressListener;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuBatchConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler handler;
    public final InternalCache cache;
    public final SkuSetDownloader sourceGroup;
    public final SkuSetDownloader.SkuResult groupCallback;
    public final Map store;
    /**
     * Held by reference, so updates made during processSkuBatch are seen by every other holder of
     * the same AtomicInteger.
     */
    public final AtomicInteger queue;
    /**
     * The Queue, both Maps and the ProgressListener are likewise held by reference and not copied,
     * so every call to accept works on the same mutable objects.
     */
    public final Queue batches;
    public final Map lookup;
    public final boolean filter;
    public final ProgressListener callback;
    /**
     * A primitive int copied at construction, so the retry count stays fixed for the life of this
     * consumer.
     */
    public final int retries;

    public SkuBatchConsumer(SkuHandler handler,
                             InternalCache cache,
                             SkuSetDownloader sourceGroup,
                             SkuSetDownloader.SkuResult groupCallback,
                             Map store,
                             AtomicInteger queue,
                             Queue batches,
                             Map lookup,
                             boolean filter,
                             ProgressListener callback,
                             int retries) {
        this.handler = handler;
        this.cache = cache;
        this.sourceGroup = sourceGroup;
        this.groupCallback = groupCallback;
        this.store = store;
        this.queue = queue;
        this.batches = batches;
        this.lookup = lookup;
        this.filter = filter;
        this.callback = callback;
        this.retries = retries;
		
    }

    /**
     * Forwards its eleven arguments to the constructor in the same order; order matters because
     * store and lookup are both Map, so swapping them compiles but feeds processSkuBatch different
     * data.
     */
    public static io.reactivex.functions.Consumer create(SkuHandler handler,
                              InternalCache cache,
                              SkuSetDownloader sourceGroup,
                              SkuSetDownloader.SkuResult groupCallback,
                              Map store,
                              AtomicInteger queue,
                              Queue batches,
                              Map lookup,
                              boolean filter,
                              ProgressListener callback,
                              int retries) {
        return new SkuBatchConsumer(handler, cache, sourceGroup, groupCallback, store, queue, batches, lookup, filter, callback, retries);
    }

    @Override
    public void accept(Object ignored) {
        // The emitted item is ignored; each emission calls processSkuBatch with the same eleven
        // captured arguments, in constructor order.
        SkuHandler.processSkuBatch(handler, cache, sourceGroup, groupCallback, store, queue, batches, lookup, filter, callback, retries);
    }
}
