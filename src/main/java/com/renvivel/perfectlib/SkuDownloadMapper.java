/*
 * Maps each download entry through SkuHandler.processSkuDownload, passing a cache, two
 * AtomicIntegers, a delay and a progress listener fixed at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import download.DownloadResponse;
import io.reactivex.functions.Function;
import java.util.concurrent.atomic.AtomicInteger;
import app.download2.ProgressListener;

public final class SkuDownloadMapper implements Function {
    public final InternalCache cache;
    /**
     * The counters are shared objects, not copies, so every entry this mapper handles, and any
     * code holding the same instances, sees one running count. AtomicInteger keeps updates made
     * from several threads consistent.
     */
    public final AtomicInteger counter;
    public final AtomicInteger failureCount;
    public final double delay;
    public final ProgressListener request;

    public SkuDownloadMapper(final InternalCache cache, final AtomicInteger counter, final AtomicInteger failureCount, double delay, ProgressListener request) {
        this.cache = cache;
        this.counter = counter;
        this.failureCount = failureCount;
        this.delay = delay;
        this.request = request;
    }

    public static Function create(final InternalCache cache, final AtomicInteger counter, final AtomicInteger failureCount, double delay, ProgressListener request) {
        return new SkuDownloadMapper(cache, counter, failureCount, delay, request);
    }

    @Override
    public final Object apply(final Object object) {
        // Each emission must be a DownloadResponse.Entry, or the cast throws.
        return SkuHandler.processSkuDownload(cache, counter, failureCount, delay, request, (DownloadResponse.Entry) object);
    }
}
