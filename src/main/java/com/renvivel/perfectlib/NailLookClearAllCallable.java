/*
 * Callable that defers NailLookHandler.clearAllLooks on the captured cache until call is invoked,
 * and returns that method's result as its own.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NailLookClearAllCallable implements Callable {
    public final com.renvivel.perfectlib.internal.InternalCache cache;

    public NailLookClearAllCallable(com.renvivel.perfectlib.internal.InternalCache cache) {
        this.cache = cache;
    }

    public static Callable create(com.renvivel.perfectlib.internal.InternalCache cache) {
        return new NailLookClearAllCallable(cache);
    }

    @Override
    public Object call() {
        // Nothing runs at construction, and each call performs the clear again.
        return NailLookHandler.clearAllLooks(cache);
    }
}
