/*
 * RxJava function applied to a failure during SKU initialization. It passes the cache, download
 * component, downloader, result map, counter, mapping, listener and index captured at
 * construction, plus the cast Throwable, to SkuHandler.handleInitSkuError and returns what that
 * produces. Because it maps an error to a value, it fits RxJava operators that take a Function of
 * the throwable, such as onErrorResumeNext or onErrorReturn.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.download2.ProgressListener;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuInitErrorHandler implements io.reactivex.functions.Function {

    public final InternalCache internalCache;
    public final com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent callback;
    public final SkuSetDownloader task;
    /**
     * results and mapping are kept as the creator's own map objects, so changes made through them
     * are visible to the creator.
     */
    public final Map results;
    /**
     * Kept as the same AtomicInteger the creator passed in, so counts are shared with the creator.
     */
    public final AtomicInteger counter;
    public final Map mapping;
    public final ProgressListener listener;
    public final int index;

    public SkuInitErrorHandler(
            InternalCache internalCache,
            com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent callback,
            SkuSetDownloader task,
            Map results,
            AtomicInteger counter,
            Map mapping,
            ProgressListener listener,
            int index) {
        this.internalCache = internalCache;
        this.callback = callback;
        this.task = task;
        this.results = results;
        this.counter = counter;
        this.mapping = mapping;
        this.listener = listener;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(
            InternalCache internalCache,
            com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent callback,
            SkuSetDownloader task,
            Map results,
            AtomicInteger counter,
            Map mapping,
            ProgressListener listener,
            int index) {
        return new SkuInitErrorHandler(
                internalCache,
                callback,
                task,
                results,
                counter,
                mapping,
                listener,
                index);
    }

    @Override
    public final Object apply(Object throwable) {
        // The cast Throwable is the last argument, and anything else throws ClassCastException.
        return SkuHandler.handleInitSkuError(
                internalCache,
                callback,
                task,
                results,
                counter,
                mapping,
                listener,
                index,
                (Throwable) throwable);
    }

}
