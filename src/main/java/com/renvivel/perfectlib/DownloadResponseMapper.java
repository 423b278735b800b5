/*
 * RxJava mapping function that turns each emitted ItemModel into whatever
 * MakeupCamInternal.downloadOrApplyEffect returns, using the owner, count, cache strategy, cache
 * and progress listener captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;
import model.ItemModel;
import app.download2.ProgressListener;

public final class DownloadResponseMapper implements Function {
    public final MakeupCamInternal owner;
    public final int count;
    public final DownloadCacheStrategy strategy;
    public final InternalCache cache;
    public final ProgressListener request;

    public DownloadResponseMapper(final MakeupCamInternal owner, int count, DownloadCacheStrategy strategy, InternalCache cache, ProgressListener request) {
        this.owner = owner;
        this.count = count;
        this.strategy = strategy;
        this.cache = cache;
        this.request = request;
    }

    public static Function create(final MakeupCamInternal owner, int count, DownloadCacheStrategy strategy, InternalCache cache, ProgressListener request) {
        return new DownloadResponseMapper(owner, count, strategy, cache, request);
    }

    @Override
    public final Object apply(final Object object) {
        // Every item shares the same captured count, strategy, cache and listener; only the
        // ItemModel changes per call. A non-ItemModel emission throws ClassCastException, which an
        // RxJava map delivers downstream as an error.
        return MakeupCamInternal.downloadOrApplyEffect(owner, count, strategy, cache, request, (ItemModel) object);
    }
}
