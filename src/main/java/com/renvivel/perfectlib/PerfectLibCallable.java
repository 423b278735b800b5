/*
 * Shared stateless Callable that defers PerfectLib.clearSkuCompletable, so the completable is
 * built only when call runs.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class PerfectLibCallable implements Callable {
    public static final PerfectLibCallable INSTANCE = new PerfectLibCallable();

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // The declared reflection exceptions pass straight through to the caller.
        return PerfectLib.clearSkuCompletable();
    }
}
