/*
 * Callable that postpones SkuHandler.querySkuResult, with the InternalCache and
 * SkuSetDownloader.SkuResult captured at construction, until call() runs; each call() invokes
 * querySkuResult again with the same two values.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.concurrent.Callable;

public final class SkuCallable implements Callable {
    public final InternalCache cache;
    public final SkuSetDownloader.SkuResult listener;

    public SkuCallable(final InternalCache cache, final SkuSetDownloader.SkuResult listener) {
        this.cache = cache;
        this.listener = listener;
    }

    public static Callable create(final InternalCache cache, final SkuSetDownloader.SkuResult listener) {
        return new SkuCallable(cache, listener);
    }

    @Override
    public final Object call() {
        return SkuHandler.querySkuResult(cache, listener);
    }
}
