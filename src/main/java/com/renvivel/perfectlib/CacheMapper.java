package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;

/**
 * Searches each emitted Iterable with the captured cache and key via
 * CollectionHelper.findLookByGuid. Input must be Iterable.
 */
public final class CacheMapper implements Function {
    public final InternalCache cache;
    public final String key;

    public CacheMapper(InternalCache internalCache, String str) {
        this.cache = internalCache;
        this.key = str;
    }

    public static Function create(InternalCache internalCache, String str) {
        return new CacheMapper(internalCache, str);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return CollectionHelper.findLookByGuid(this.cache, this.key, (Iterable) obj);
    }
}
