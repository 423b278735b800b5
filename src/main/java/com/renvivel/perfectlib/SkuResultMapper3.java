/*
 * RxJava Function that casts each item to SkuSetDownloader.SkuResult and maps it, with the cache
 * captured at construction, through SkuHandler.mapSkuResult.
 */
package com.renvivel.perfectlib;

public final class SkuResultMapper3 implements io.reactivex.functions.Function {
    public final com.renvivel.perfectlib.internal.InternalCache cache;

    public SkuResultMapper3(com.renvivel.perfectlib.internal.InternalCache cache) {
        this.cache = cache;
    }

    public static io.reactivex.functions.Function create(com.renvivel.perfectlib.internal.InternalCache cache) {
        return new SkuResultMapper3(cache);
    }

    @Override
    public Object apply(Object item) {
        // Items of any other type throw ClassCastException.
        return SkuHandler.mapSkuResult(cache, (SkuSetDownloader.SkuResult) item);
    }
}
