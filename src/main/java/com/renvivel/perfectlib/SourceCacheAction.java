/*
 * Action that calls CacheStrategyContentUpdater.updateRows with the Configuration.ImageSource
 * captured at creation. Nothing happens at construction, and each run repeats the call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class SourceCacheAction implements Action
{
    public final Configuration.ImageSource source;

    public SourceCacheAction(Configuration.ImageSource source)
    {
        this.source = source;
    }

    public static Action create(Configuration.ImageSource source)
    {
        return new SourceCacheAction(source);
    }

    @Override
    public final void run()
    {
        CacheStrategyContentUpdater.updateRows(this.source);
    }
}
