/*
 * Callable that holds the five arguments for AbstractEffectApplier.downloadVtoSettings and runs
 * that call only when call() is invoked, returning its result unchanged; nothing runs at
 * construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.List;
import java.util.concurrent.Callable;

public final class DataLoadCallable implements Callable {
    public final AbstractEffectApplier loader;
    /**
     * Integer mode passed straight through to downloadVtoSettings; this class does not check its
     * range.
     */
    public final int mode;
    public final List items;
    public final DownloadCacheStrategy strategy;
    public final InternalCache cache;

    public DataLoadCallable(final AbstractEffectApplier loader, final int mode, final List items, final DownloadCacheStrategy strategy, final InternalCache cache) {
        this.loader = loader;
        this.mode = mode;
        this.items = items;
        this.strategy = strategy;
        this.cache = cache;
    }

    public static Callable create(final AbstractEffectApplier loader, final int mode, final List items, final DownloadCacheStrategy strategy, final InternalCache cache) {
        return new DataLoadCallable(loader, mode, items, strategy, cache);
    }

    @Override
    public final Object call() {
        // Any exception thrown by the download propagates out of call().
        return AbstractEffectApplier.downloadVtoSettings(this.loader, this.mode, this.items, this.strategy, this.cache);
    }
}
