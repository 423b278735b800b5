/*
 * RxJava Function that calls PhotoMakeupInternal.downloadSingleVto for each incoming VtoSetting.
 * The owner, an id, a cache strategy, an InternalCache and a progress listener are fixed at
 * construction. Every setting in the stream is handed the same cache and listener objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class SettingFunction implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal owner;
    public final int id;
    public final DownloadCacheStrategy strategy;
    public final InternalCache cache;
    /**
     * Passed by reference to every downloadSingleVto call made through this instance.
     */
    public final app.download2.ProgressListener sink;

    public SettingFunction(PhotoMakeupInternal photoMakeupInternal, int i, DownloadCacheStrategy downloadCacheStrategy, InternalCache internalCache, app.download2.ProgressListener progressListener) {
        this.owner = photoMakeupInternal;
        this.id = i;
        this.strategy = downloadCacheStrategy;
        this.cache = internalCache;
        this.sink = progressListener;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal, int i, DownloadCacheStrategy downloadCacheStrategy, InternalCache internalCache, app.download2.ProgressListener progressListener) {
        return new SettingFunction(photoMakeupInternal, i, downloadCacheStrategy, internalCache, progressListener);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The VtoSetting is the last argument; input of another type throws ClassCastException
        // before the download starts.
        return PhotoMakeupInternal.downloadSingleVto(this.owner, this.id, this.strategy, this.cache, this.sink, (VtoSetting) obj);
    }
}
