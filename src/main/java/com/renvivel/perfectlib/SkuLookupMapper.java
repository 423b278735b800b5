/*
 * Maps each emitted Triple to SkuHandler.lookupSku, passing along a cache, a key and a parameter
 * map captured at creation.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.core.Triple;
import io.reactivex.functions.Function;
import java.util.Map;

public final class SkuLookupMapper implements Function {
    public final InternalCache cache;
    public final String key;
    /**
     * Held by reference, so lookupSku sees the map given to create on every call, including
     * entries added to it later.
     */
    public final Map params;

    public SkuLookupMapper(final InternalCache cache, final String key, final Map params) {
        this.cache = cache;
        this.key = key;
        this.params = params;
    }

    public static Function create(final InternalCache cache, final String key, final Map params) {
        return new SkuLookupMapper(cache, key, params);
    }

    @Override
    public final Object apply(final Object object) {
        return SkuHandler.lookupSku(cache, key, params, (Triple) object);
    }
}
