/*
 * Callable that holds a Guava SettableFuture and returns PerfectLib.cleanUpCache for it when
 * called.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class PerfectLibCall implements Callable {

    public final com.google.common.util.concurrent.SettableFuture source;

    public PerfectLibCall(com.google.common.util.concurrent.SettableFuture source) {
        this.source = source;
    }

    public static Callable create(com.google.common.util.concurrent.SettableFuture source) {
        return new PerfectLibCall(source);
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.cleanUpCache(source);
    }
}
