/*
 * Stateless Callable, shared through one instance, that returns the current System.nanoTime()
 * reading on each call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class NanoTimeSupplier implements Callable {
    public static final NanoTimeSupplier INSTANCE;

    public static Callable instance() {
        return NanoTimeSupplier.INSTANCE;
    }

    @Override
    public final Object call() {
        // Boxed to Long because call() returns Object.
        return System.nanoTime();
    }

    static {
        INSTANCE = new NanoTimeSupplier();
    }
}
