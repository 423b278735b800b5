/*
 * Maps each emitted Iterable to the result of CollectionHelper.findLookByGuid, searching with the
 * cache and key bound when the mapper was created.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;

public final class CacheMapper implements Function {
    public final InternalCache cache;
    public final String key;

    public CacheMapper(InternalCache internalCache, String key) {
        this.cache = internalCache;
        this.key = key;
    }

    public static Function create(InternalCache internalCache, String key) {
        return new CacheMapper(internalCache, key);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The input must be an Iterable; any other non-null type throws ClassCastException before
        // the lookup runs.
        return CollectionHelper.findLookByGuid(this.cache, this.key, (Iterable) obj);
    }
}
