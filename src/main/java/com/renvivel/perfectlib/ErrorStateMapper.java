package com.renvivel.perfectlib;

/**
 * Error mapper tied to one cache entry, turning a failure into the value SkuCacheStrategyHelper.onInsertSkuSetFailed
 * derives for that entry.
 */
public final class ErrorStateMapper
        implements io.reactivex.functions.Function {
    public final CacheResults.ResultHolder.Entry owner;

    public ErrorStateMapper(CacheResults.ResultHolder.Entry owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(CacheResults.ResultHolder.Entry owner) {
        return new ErrorStateMapper(owner);
    }

    /**
     * The entry is captured at creation; non-Throwable input fails the cast.
     */
    @Override
    public final Object apply(Object throwable) {
        return SkuCacheStrategyHelper.onInsertSkuSetFailed(owner, (Throwable) throwable);
    }
}
