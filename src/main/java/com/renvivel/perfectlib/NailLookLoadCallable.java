/*
 * Callable that defers NailLookHandler.loadLooks for the captured handler until call() is invoked,
 * then returns its result unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NailLookLoadCallable implements Callable {
    public final NailLookHandler handler;

    public NailLookLoadCallable(NailLookHandler handler) {
        this.handler = handler;
    }

    public static Callable create(NailLookHandler handler) {
        return new NailLookLoadCallable(handler);
    }

    @Override
    public final Object call() {
        return NailLookHandler.loadLooks(this.handler);
    }
}
