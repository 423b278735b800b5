/*
 * RxJava Function that takes an Iterable from upstream and returns whatever
 * PhotoMakeupInternal.reapplyMappedEffects yields for the captured owner, index and
 * ApplyEffectIdsInfo.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class IterableMapper implements Function {
    public final PhotoMakeupInternal owner;
    public final int index;
    public final PhotoMakeupInternal.ApplyEffectIdsInfo callback;

    public IterableMapper(PhotoMakeupInternal owner, int index, PhotoMakeupInternal.ApplyEffectIdsInfo callback) {
        this.owner = owner;
        this.index = index;
        this.callback = callback;
    }

    public static Function create(PhotoMakeupInternal owner, int index, PhotoMakeupInternal.ApplyEffectIdsInfo callback) {
        return new IterableMapper(owner, index, callback);
    }

    @Override
    public final Object apply(Object obj) {
        // The same owner, index and info are reused for every item this mapper receives; only the
        // Iterable changes between calls.
        return PhotoMakeupInternal.reapplyMappedEffects(this.owner, this.index, this.callback, (Iterable) obj);
    }
}
