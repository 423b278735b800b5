/*
 * Defers PhotoMakeupInternal.downloadLookData as a Callable. The owner, index, url, cache
 * strategy, callback and cache are captured at creation, and the download starts only when
 * something calls call, on that caller's thread.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.concurrent.Callable;

public final class DownloadAndApplyCallable implements Callable {
    public final PhotoMakeupInternal owner;
    public final int index;
    public final String url;
    public final DownloadCacheStrategy strategy;
    public final VtoApplier.DownloadAndApplyCallback callback;
    public final InternalCache cache;

    public DownloadAndApplyCallable(final PhotoMakeupInternal owner, int index, String url, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, InternalCache cache) {
        this.owner = owner;
        this.index = index;
        this.url = url;
        this.strategy = strategy;
        this.callback = callback;
        this.cache = cache;
    }

    public static Callable create(final PhotoMakeupInternal owner, int index, String url, DownloadCacheStrategy strategy, VtoApplier.DownloadAndApplyCallback callback, InternalCache cache) {
        return new DownloadAndApplyCallable(owner, index, url, strategy, callback, cache);
    }

    @Override
    public final Object call() {
        // The result of downloadLookData is returned unchanged, and any unchecked exception it
        // throws reaches the caller of call.
        return PhotoMakeupInternal.downloadLookData(owner, index, url, strategy, callback, cache);
    }
}
