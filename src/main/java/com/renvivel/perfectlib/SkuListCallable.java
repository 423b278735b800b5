/*
 * Stateless Callable, shared through one static instance, whose call() returns
 * SkuHandler.loadSkuList() each time it is invoked.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class SkuListCallable implements Callable {
    public static final SkuListCallable instance = new SkuListCallable();
    public SkuListCallable() { }

    public static Callable getInstance() {
        return instance;
    }

    @Override
    public final Object call() {
        return SkuHandler.loadSkuList();
    }
}
