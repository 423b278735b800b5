/*
 * RxJava Function that turns each Throwable into the result of LookHandler.onDownloadLookError,
 * adding the name, options map, DownloadLooksCallback, counter and retry value captured at
 * construction.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LookDownloadErrorFunction implements io.reactivex.functions.Function {
    public final String name;
    public final Map options;
    public final LookHandler.DownloadLooksCallback callback;
    /**
     * The AtomicInteger is shared by reference, so every error this instance handles, and any
     * other holder of the same counter, works on one count; the int retries is fixed per instance.
     */
    public final AtomicInteger counter;
    public final int retries;

    public LookDownloadErrorFunction(final String name, final Map options, final LookHandler.DownloadLooksCallback callback, final AtomicInteger counter, final int retries) {
        this.name = name;
        this.options = options;
        this.callback = callback;
        this.counter = counter;
        this.retries = retries;
    }

    public static io.reactivex.functions.Function create(final String name, final Map options, final LookHandler.DownloadLooksCallback callback, final AtomicInteger counter, final int retries) {
        return new LookDownloadErrorFunction(name, options, callback, counter, retries);
    }

    @Override
    public final Object apply(Object t) {
        return LookHandler.onDownloadLookError(name, options, callback, counter, retries, (Throwable) t);
    }
}
