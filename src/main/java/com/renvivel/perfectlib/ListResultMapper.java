/*
 * Maps each emitted List through PhotoMakeupInternal.processEffectList, with a host and a cache
 * flag fixed at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;

public final class ListResultMapper implements Function {
    public final PhotoMakeupInternal host;
    /**
     * Fixed per instance, so a stream that needs the other flag value must build a second mapper
     * with create.
     */
    public final boolean useCache;

    public ListResultMapper(PhotoMakeupInternal host, boolean cache) {
        this.host = host;
        this.useCache = cache;
    }

    public static Function create(final PhotoMakeupInternal host, boolean cache) {
        return new ListResultMapper(host, cache);
    }

    @Override
    public final Object apply(final Object object) {
        return PhotoMakeupInternal.processEffectList(host, useCache, (List) object);
    }
}
