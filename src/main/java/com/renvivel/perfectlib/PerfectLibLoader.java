/*
 * Stateless Callable shared through one static instance. Calling it runs
 * PerfectLib.clearNailLookCompletableMakeup and returns that result.
 */
package com.renvivel.perfectlib;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public final class PerfectLibLoader implements Callable
{
    public static final PerfectLibLoader INSTANCE = new PerfectLibLoader();
    public PerfectLibLoader()
    {
    }

    public static Callable instance()
    {
        return INSTANCE;
    }

    @Override
    public final Object call() throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        // This call is the only one in the body, so it is the only source of the three declared
        // reflection exceptions, which callers must handle as checked exceptions.
        return PerfectLib.clearNailLookCompletableMakeup();
    }
}
