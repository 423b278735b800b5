/*
 * Stateless error-to-value mapper shared through one instance. It hands a Throwable to
 * CacheStrategyContentUpdater.recoverFromError and returns that method's result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class CacheErrorMapper
    implements Function
{
    public static final CacheErrorMapper INSTANCE = new CacheErrorMapper();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return CacheStrategyContentUpdater.recoverFromError((Throwable)input);
    }
}
