package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * The emitted value is ignored, and each emission just calls logDeleteSkuSetsCompleted. Stateless,
 * so one instance is shared.
 */
public final class SkuRefreshConsumer implements Consumer
{
    public static final SkuRefreshConsumer INSTANCE = new SkuRefreshConsumer();
    public SkuRefreshConsumer()
    {
    }

    public static Consumer instance()
    {
        return INSTANCE;
    }

    @Override
    public final void accept(final Object value)
    {
        SkuHandler.logDeleteSkuSetsCompleted();
    }
}
