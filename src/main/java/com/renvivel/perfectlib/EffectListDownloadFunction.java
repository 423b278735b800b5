/*
 * Lets a reactive chain turn each effect list into a download step while the owner, index, cache
 * strategy and InternalCache stay the ones given to create.
 */
package com.renvivel.perfectlib;

import java.util.List;
import com.renvivel.perfectlib.internal.InternalCache;

/**
 * Maps an emitted effect list to the result of PhotoMakeupInternal.downloadSkusByGuid, using the
 * captured index, cache strategy and context.
 */
public final class EffectListDownloadFunction implements io.reactivex.functions.Function {

    public final PhotoMakeupInternal owner;

    public final int index;

    public final DownloadCacheStrategy strategy;

    /**
     * Named context, but it holds the InternalCache that goes to downloadSkusByGuid after the
     * strategy.
     */
    public final InternalCache context;

    public EffectListDownloadFunction(PhotoMakeupInternal owner, int index, DownloadCacheStrategy strategy, InternalCache context) {
        this.owner = owner;
        this.index = index;
        this.strategy = strategy;
        this.context = context;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal owner, int index, DownloadCacheStrategy strategy, InternalCache context) {
        return new EffectListDownloadFunction(owner, index, strategy, context);
    }

    /**
     * Casts the emitted value to List, failing on any other type, and returns whatever
     * downloadSkusByGuid returns for it.
     */
    @Override
    public final Object apply(Object effects) {
        return PhotoMakeupInternal.downloadSkusByGuid(owner, index, strategy, context, (List) effects);
    }
}
