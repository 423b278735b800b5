package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class IterableMapper implements Function {
    public final CoreRenderer owner;
    public final int index;
    public final CoreRenderer.ApplyEffectIdsInfo callback;

    public IterableMapper(CoreRenderer owner, int index, CoreRenderer.ApplyEffectIdsInfo callback) {
        this.owner = owner;
        this.index = index;
        this.callback = callback;
    }

    public static Function create(CoreRenderer owner, int index, CoreRenderer.ApplyEffectIdsInfo callback) {
        return new IterableMapper(owner, index, callback);
    }

    @Override
    public final Object apply(Object obj) {
        // Index and info are captured once. Every emitted Iterable is passed with them, so all
        // items from one mapper share the same index.
        return CoreRenderer.applyEffectIdsIterable(this.owner, this.index, this.callback, (Iterable) obj);
    }
}
