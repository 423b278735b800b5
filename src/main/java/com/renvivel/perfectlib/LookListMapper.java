/*
 * RxJava Function that forwards each List, together with the cache given at construction, to
 * LookHandler.passIfNotCanceled and emits whatever that call returns.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class LookListMapper implements io.reactivex.functions.Function {
    public final com.renvivel.perfectlib.internal.InternalCache cache;

    public LookListMapper(com.renvivel.perfectlib.internal.InternalCache cache) {
        this.cache = cache;
    }

    public static io.reactivex.functions.Function create(com.renvivel.perfectlib.internal.InternalCache cache) {
        return new LookListMapper(cache);
    }

    @Override
    public Object apply(Object item) {
        // An item that is not a List fails the cast with ClassCastException.
        return LookHandler.passIfNotCanceled(cache, (List) item);
    }
}
