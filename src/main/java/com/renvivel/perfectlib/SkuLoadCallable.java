/*
 * Holds the three arguments that a no-argument Callable cannot take, and passes them unchanged to
 * SkuHandler.loadSkus when call runs.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Callable that defers SkuHandler.loadSkus with the stored handler, flag and list until call()
 * runs.
 */
public final class SkuLoadCallable
    implements Callable
{
    public final SkuHandler handler;
    public final boolean flag;
    /**
     * The list is held by reference, so any change made to it before call runs is what loadSkus
     * sees.
     */
    public final List list;

    public SkuLoadCallable(SkuHandler handler, boolean flag, List list)
    {
        this.handler = handler;
        this.flag = flag;
        this.list = list;
    }

    public static Callable create(SkuHandler handler, boolean flag, List list)
    {
        return new SkuLoadCallable(handler, flag, list);
    }

    @Override
    public final Object call()
    {
        // Each call runs loadSkus again with the same arguments, since no result is kept between
        // calls.
        return SkuHandler.loadSkus(this.handler, this.flag, this.list);
    }
}
