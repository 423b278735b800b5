/*
 * Success consumer that continues a photo makeup pipeline when a List arrives: it calls
 * PhotoMakeupInternal.onEffectListReady with the eight values captured at construction, followed
 * by that list. The fields carry the two int values, the effect configuration, download cache
 * strategy, apply callback, cache and progress listener unchanged; the consumer has no other
 * state.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.List;

public final class NrApplyConsumer implements io.reactivex.functions.Consumer {

    public final PhotoMakeupInternal photoMakeup;

    /**
     * Passed to onEffectListReady as the second argument, right after the PhotoMakeupInternal
     * instance; secondary follows it.
     */
    public final int primary;

    public final int secondary;

    public final EffectConfig effectConfig;

    public final DownloadCacheStrategy cacheStrategy;

    public final VtoApplier.ApplyCallback applyCallback;

    public final InternalCache cache;

    public final app.download2.ProgressListener progressListener;

    public NrApplyConsumer(PhotoMakeupInternal photoMakeupInternal, int primary, int secondary, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, InternalCache internalCache, app.download2.ProgressListener progressListener) {
        this.photoMakeup = photoMakeupInternal;
        this.primary = primary;
        this.secondary = secondary;
        this.effectConfig = effectConfig;
        this.cacheStrategy = downloadCacheStrategy;
        this.applyCallback = applyCallback;
        this.cache = internalCache;
        this.progressListener = progressListener;
    }

    public static io.reactivex.functions.Consumer create(PhotoMakeupInternal photoMakeupInternal, int primary, int secondary, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, InternalCache internalCache, app.download2.ProgressListener progressListener) {
        return new NrApplyConsumer(photoMakeupInternal, primary, secondary, effectConfig, downloadCacheStrategy, applyCallback, internalCache, progressListener);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The emitted list is added as the last argument; the cast throws ClassCastException for
        // any value that is not a List.
        PhotoMakeupInternal.onEffectListReady(this.photoMakeup, this.primary, this.secondary, this.effectConfig, this.cacheStrategy, this.applyCallback, this.cache, this.progressListener, (List) obj);
    }
}
