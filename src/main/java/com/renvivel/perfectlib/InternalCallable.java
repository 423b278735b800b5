/*
 * Defers loadWithCache on the InternalCache stored at construction until call() runs, and returns
 * its result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.concurrent.Callable;

public final class InternalCallable implements Callable {
    public final InternalCache source;

    public InternalCallable(InternalCache source) {
        this.source = source;
    }

    public static Callable create(InternalCache source) {
        return new InternalCallable(source);
    }

    @Override
    public Object call() {
        // The load runs on the thread that calls call(), not on the thread that created this
        // object.
        return SkuHandler.loadWithCache(source);
    }
}
