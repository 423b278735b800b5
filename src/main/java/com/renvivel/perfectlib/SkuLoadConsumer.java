/*
 * RxJava Consumer that resumes a download after SKU mapping. Each received List is handed to
 * MakeupCamInternal.continueDownloadAfterMapping, along with a handler, two ints, an EffectConfig,
 * a cache strategy, an ApplyCallback, an InternalCache and a progress listener, all captured at
 * construction. accept returns nothing, so no result flows back into the stream from here.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.List;

public final class SkuLoadConsumer implements io.reactivex.functions.Consumer {
    public final MakeupCamInternal handler;
    /**
     * The two ints keep their constructor order in the call, so swapping them at construction
     * swaps them in continueDownloadAfterMapping.
     */
    public final int first;
    public final int second;
    public final EffectConfig config;
    public final DownloadCacheStrategy strategy;
    public final VtoApplier.ApplyCallback callback;
    public final InternalCache cache;
    public final app.download2.ProgressListener sink;

    public SkuLoadConsumer(MakeupCamInternal effectHelper, int first, int second, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, InternalCache internalCache, app.download2.ProgressListener progressListener) {
        this.handler = effectHelper;
        this.first = first;
        this.second = second;
        this.config = effectConfig;
        this.strategy = downloadCacheStrategy;
        this.callback = applyCallback;
        this.cache = internalCache;
        this.sink = progressListener;
    }

    public static io.reactivex.functions.Consumer create(MakeupCamInternal effectHelper, int first, int second, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, InternalCache internalCache, app.download2.ProgressListener progressListener) {
        return new SkuLoadConsumer(effectHelper, first, second, effectConfig, downloadCacheStrategy, applyCallback, internalCache, progressListener);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The List is the last argument; non-List input throws ClassCastException before the call.
        MakeupCamInternal.continueDownloadAfterMapping(this.handler, this.first, this.second, this.config, this.strategy, this.callback, this.cache, this.sink, (List) obj);
    }
}
