/*
 * RxJava function for the error path of a sku set download: it maps each Throwable to
 * SkuHandler.onSkuSetDownloadError, adding the key, sku map, callback, counter and index captured
 * at construction.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuErrorHandler implements io.reactivex.functions.Function {
    public final String key;
    public final Map skuMap;
    public final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Held by reference, so every SkuErrorHandler built with the same AtomicInteger sees the
     * others' changes to it.
     */
    public final AtomicInteger counter;
    public final int index;

    public SkuErrorHandler(final String key, final Map skuMap, final SkuHandler.DownloadSkuSetsCallback callback, final AtomicInteger counter, final int index) {
        this.key = key;
        this.skuMap = skuMap;
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(final String key, final Map skuMap, final SkuHandler.DownloadSkuSetsCallback callback, final AtomicInteger counter, final int index) {
        return new SkuErrorHandler(key, skuMap, callback, counter, index);
    }

    @Override
    public final Object apply(final Object object) {
        return SkuHandler.onSkuSetDownloadError(this.key, this.skuMap, this.callback, this.counter, this.index, (Throwable)object);
    }
}
