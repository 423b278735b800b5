package com.renvivel.perfectlib;

/**
 * Error mapper tied to one cache entry, turning a failure into the value SkuCacheStrategyHelper.onInsertSkuSetFailed
 * derives for that entry.
 */
public final class ErrorStateMapper
        implements io.reactivex.functions.Function {
    public final app.skuset.ResultHolder.SkuSet owner;

    public ErrorStateMapper(app.skuset.ResultHolder.SkuSet owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(app.skuset.ResultHolder.SkuSet owner) {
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
