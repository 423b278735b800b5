package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

/**
 * Callable that resolves the configuration for the captured init callback.
 */
public final class PerfectLibCall implements Callable {

    public final InitSupport.Callback source;

    public PerfectLibCall(InitSupport.Callback source) {
        this.source = source;
    }

    public static Callable create(InitSupport.Callback source) {
        return new PerfectLibCall(source);
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        return PerfectLib.resolveConfiguration(source);
    }
}
