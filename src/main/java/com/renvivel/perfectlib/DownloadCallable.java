/*
 * Defers a SKU download until an Rx source invokes it. The constructor only captures the guid,
 * cache strategy, image source, cache and priority. call() passes all five unchanged to
 * ApplyEffectUtility.downloadSkuAsync and returns whatever that yields, so building the object
 * starts nothing.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

import com.renvivel.perfectlib.internal.InternalCache;

import app.download2.NetworkTaskManager;

public final class DownloadCallable implements Callable {
    public final InternalCache cache;
    public final DownloadCacheStrategy cacheStrategy;
    public final String guid;
    public final Configuration.ImageSource imageSource;
    /**
     * Holds a NetworkTaskManager.Priority value, handed to downloadSkuAsync as its last argument.
     */
    public final NetworkTaskManager.Priority listener;

    public DownloadCallable(String guid, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource, InternalCache cache, NetworkTaskManager.Priority listener) {
        this.guid = guid;
        this.cacheStrategy = cacheStrategy;
        this.imageSource = imageSource;
        this.cache = cache;
        this.listener = listener;
    }

    public static Callable create(String guid, DownloadCacheStrategy cacheStrategy, Configuration.ImageSource imageSource, InternalCache cache, NetworkTaskManager.Priority listener) {
        return new DownloadCallable(guid, cacheStrategy, imageSource, cache, listener);
    }

    @Override
    public final Object call() {
        return ApplyEffectUtility.downloadSkuAsync(guid, cacheStrategy, imageSource, cache, listener);
    }
}
