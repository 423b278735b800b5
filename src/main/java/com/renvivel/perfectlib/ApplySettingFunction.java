/*
 * RxJava mapping function that turns each emitted VtoSetting into the result of
 * MakeupCamInternal.downloadSettingSku. It uses the service, mode, cache strategy, cache and
 * progress listener captured at construction. All five are final and reused by every call, so one
 * instance serves a whole stream with the same settings.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.download2.ProgressListener;

public final class ApplySettingFunction implements io.reactivex.functions.Function {

    public final MakeupCamInternal service;
    public final int mode;
    public final DownloadCacheStrategy cacheStrategy;
    public final InternalCache internalCache;
    public final ProgressListener listener;

    public ApplySettingFunction(
            MakeupCamInternal service,
            int mode,
            DownloadCacheStrategy cacheStrategy,
            InternalCache internalCache,
            ProgressListener listener) {
        this.service = service;
        this.mode = mode;
        this.cacheStrategy = cacheStrategy;
        this.internalCache = internalCache;
        this.listener = listener;
    }

    public static io.reactivex.functions.Function create(
            MakeupCamInternal service,
            int mode,
            DownloadCacheStrategy cacheStrategy,
            InternalCache internalCache,
            ProgressListener listener) {
        return new ApplySettingFunction(service, mode, cacheStrategy, internalCache, listener);
    }

    @Override
    public final Object apply(Object setting) {
        // The captured values go in constructor order with the cast setting last, and input that
        // is not a VtoSetting throws ClassCastException.
        return MakeupCamInternal.downloadSettingSku(
                service,
                mode,
                cacheStrategy,
                internalCache,
                listener,
                (VtoSetting) setting);
    }
}
