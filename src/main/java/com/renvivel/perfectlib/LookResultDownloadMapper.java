/*
 * RxJava function that maps each AlviRelMetadata item to LookHandler.downloadLookOfList, adding
 * the handler, cache, look map, callback, counter and index fixed at construction. Instances built
 * with the same map and AtomicInteger share that state across their calls.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class LookResultDownloadMapper implements io.reactivex.functions.Function {
    public final LookHandler handler;
    public final InternalCache cache;
    public final Map looks;
    public final LookHandler.DownloadLooksCallback callback;
    /**
     * Held by reference, so any change made through it is seen by every other holder of the same
     * AtomicInteger.
     */
    public final AtomicInteger counter;
    /**
     * Fixed position passed with every call; this class does not check it against any bound.
     */
    public final int index;

    public LookResultDownloadMapper(final LookHandler handler, final InternalCache cache, final Map looks, final LookHandler.DownloadLooksCallback callback, final AtomicInteger counter, final int index) {
        this.handler = handler;
        this.cache = cache;
        this.looks = looks;
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(final LookHandler handler, final InternalCache cache, final Map looks, final LookHandler.DownloadLooksCallback callback, final AtomicInteger counter, final int index) {
        return new LookResultDownloadMapper(handler, cache, looks, callback, counter, index);
    }

    /**
     * Input must be a MakeupMetadata.AlviRelMetadata.
     */
    @Override
    public final Object apply(final Object object) {
        return LookHandler.downloadLookOfList(this.handler, this.cache, this.looks, this.callback, this.counter, this.index, (app.makeup.metadata.AlviRelMetadata)object);
    }
}
