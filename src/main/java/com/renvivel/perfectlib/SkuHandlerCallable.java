/*
 * Callable shared through one INSTANCE that returns the result of SkuHandler.deferredCall, calling
 * it again on each call().
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class SkuHandlerCallable implements Callable {
    public static final SkuHandlerCallable INSTANCE = new SkuHandlerCallable();

    public static Callable instance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return SkuHandler.deferredCall();
    }
}
