/*
 * RxJava Function that binds a session, an index, a cache strategy and a cache at construction,
 * then forwards each emitted List with those four values to the static
 * MakeupCamInternal.downloadListPayload. The create factory returns the same kind of instance as
 * the constructor, typed as the RxJava interface, so it can be passed wherever an RxJava Function
 * is expected.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.List;

public final class BatchApplyFunction implements io.reactivex.functions.Function {
    public final MakeupCamInternal session;
    public final int index;
    public final DownloadCacheStrategy cacheStrategy;
    public final InternalCache cache;

    public BatchApplyFunction(final MakeupCamInternal session, final int index, final DownloadCacheStrategy cacheStrategy, final InternalCache cache) {
        this.session = session;
        this.index = index;
        this.cacheStrategy = cacheStrategy;
        this.cache = cache;
    }

    public static io.reactivex.functions.Function create(final MakeupCamInternal session, final int index, final DownloadCacheStrategy cacheStrategy, final InternalCache cache) {
        return new BatchApplyFunction(session, index, cacheStrategy, cache);
    }

    @Override
    public final Object apply(Object t) {
        // The session goes in as an explicit argument because the target method is static.
        return MakeupCamInternal.downloadListPayload(session, index, cacheStrategy, cache, (List) t);
    }
}
