package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NailLookCallable5 implements Callable {
    public final NailLookHandler handler;

    public NailLookCallable5(NailLookHandler handler) {
        this.handler = handler;
    }

    public static Callable create(NailLookHandler handler) {
        return new NailLookCallable5(handler);
    }

    @Override
    public final Object call() {
        // Loading waits until call(). Each invocation runs loadLooks again on the same handler.
        return NailLookHandler.loadLooks(this.handler);
    }
}
