/*
 * RxJava mapper that fixes four inputs (a cache, a map and two SkuPairResult values) and resolves
 * each emitted name by passing all of them to SkuHandler.resolveSku, returning its result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import com.renvivel.perfectlib.internal.InternalCache;

public final class LookupSkuResolveFunction implements io.reactivex.functions.Function {

    public final InternalCache context;

    /**
     * The map is held by reference and shared by every apply call, so changes made to it between
     * emissions are visible here.
     */
    public final Map pair;

    public final SkuResults.SkuPairResult lookup;

    public final SkuResults.SkuPairResult fallback;

    public LookupSkuResolveFunction(InternalCache context, Map pair, SkuResults.SkuPairResult lookup, SkuResults.SkuPairResult fallback) {
        this.context = context;
        this.pair = pair;
        this.lookup = lookup;
        this.fallback = fallback;
    }

    public static io.reactivex.functions.Function create(InternalCache context, Map pair, SkuResults.SkuPairResult lookup, SkuResults.SkuPairResult fallback) {
        return new LookupSkuResolveFunction(context, pair, lookup, fallback);
    }

    @Override
    public final Object apply(Object name) {
        return SkuHandler.resolveSku(context, pair, lookup, fallback, (String) name);
    }
}
