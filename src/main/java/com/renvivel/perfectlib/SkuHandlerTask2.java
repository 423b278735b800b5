/*
 * Action that calls SkuHandler.updateCache with the SkuHandler and InternalCache captured at
 * creation. The cache update is deferred until run is invoked, and each run repeats it with the
 * same two objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Action;

public final class SkuHandlerTask2
    implements Action
{
    public final SkuHandler handler;
    public final InternalCache cache;

    public SkuHandlerTask2(SkuHandler handler, InternalCache cache)
    {
        this.handler = handler;
        this.cache = cache;
    }

    public static Action create(SkuHandler handler, InternalCache cache)
    {
        return new SkuHandlerTask2(handler, cache);
    }

    @Override
    public final void run()
    {
        SkuHandler.updateCache(this.handler, this.cache);
    }
}
