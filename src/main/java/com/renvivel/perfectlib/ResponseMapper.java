/*
 * Mapping function that sends each emitted ItemModel to PhotoMakeupInternal.chooseDownloadPath,
 * along with the owner, maximum count, cache strategy, cache and progress listener captured at
 * creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;
import model.ItemModel;
import app.download2.ProgressListener;

public final class ResponseMapper implements Function {
    public final PhotoMakeupInternal owner;
    public final int maxCount;
    public final DownloadCacheStrategy strategy;
    public final InternalCache cache;
    public final ProgressListener request;

    public ResponseMapper(final PhotoMakeupInternal owner, int maxCount, DownloadCacheStrategy strategy, InternalCache cache, ProgressListener request) {
        this.owner = owner;
        this.maxCount = maxCount;
        this.strategy = strategy;
        this.cache = cache;
        this.request = request;
    }

    public static Function create(final PhotoMakeupInternal owner, int maxCount, DownloadCacheStrategy strategy, InternalCache cache, ProgressListener request) {
        return new ResponseMapper(owner, maxCount, strategy, cache, request);
    }

    @Override
    public final Object apply(final Object object) {
        // The five captured values stay the same for every item; only the ItemModel varies. A
        // wrong emission type throws ClassCastException, which an RxJava map turns into an error
        // event on the stream instead of a throw on the calling thread.
        return PhotoMakeupInternal.chooseDownloadPath(owner, maxCount, strategy, cache, request, (ItemModel) object);
    }
}
