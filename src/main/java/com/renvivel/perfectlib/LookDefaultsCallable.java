/*
 * Stateless Callable whose call returns LookHandler.getLookGuids, so that lookup runs only when
 * and where the Callable is executed.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class LookDefaultsCallable implements Callable {
    public static final LookDefaultsCallable instance = new LookDefaultsCallable();

    public static Callable instance() {
        return instance;
    }

    @Override
    public Object call() {
        return LookHandler.getLookGuids();
    }
}
