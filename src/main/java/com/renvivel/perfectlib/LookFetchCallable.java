/*
 * Defers LookHandler.requestLookList for the captured InternalCache until call() runs. The request
 * is therefore made on whichever thread invokes the callable, not when the callable is created,
 * and its result is returned unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

import java.util.concurrent.Callable;

public final class LookFetchCallable implements Callable {
    public final InternalCache context;

    public LookFetchCallable(InternalCache context) {
        this.context = context;
    }

    public static Callable create(InternalCache context) {
        return new LookFetchCallable(context);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return LookHandler.requestLookList(context);
    }
}
