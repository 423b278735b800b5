/*
 * RxJava Function that passes each emitted SkuSetDownloader to SkuHandler.downloadSkuSet along
 * with the cache, count, progress listener, scale and two AtomicInteger counters captured at
 * construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressCounterFunction implements io.reactivex.functions.Function {
    public final InternalCache cache;
    public final int count;
    /**
     * doneCount and totalCount are held by reference, so several instances built with the same
     * AtomicIntegers share one running tally across downloads.
     */
    public final AtomicInteger doneCount;
    public final app.download2.ProgressListener callback;
    /**
     * Passed through unchanged; this class does no arithmetic with scale or count itself.
     */
    public final double scale;
    public final AtomicInteger totalCount;

    public ProgressCounterFunction(final InternalCache cache, final int count, final AtomicInteger doneCount, final app.download2.ProgressListener callback, final double scale, final AtomicInteger totalCount) {
        this.cache = cache;
        this.count = count;
        this.doneCount = doneCount;
        this.callback = callback;
        this.scale = scale;
        this.totalCount = totalCount;
    }

    public static io.reactivex.functions.Function create(final InternalCache cache, final int count, final AtomicInteger doneCount, final app.download2.ProgressListener callback, final double scale, final AtomicInteger totalCount) {
        return new ProgressCounterFunction(cache, count, doneCount, callback, scale, totalCount);
    }

    @Override
    public final Object apply(Object t) {
        // The argument order is cache, count, doneCount, callback, scale, totalCount and then the
        // downloader, which mirrors the constructor with the input added at the end.
        return SkuHandler.downloadSkuSet(cache, count, doneCount, callback, scale, totalCount, (SkuSetDownloader) t);
    }
}
