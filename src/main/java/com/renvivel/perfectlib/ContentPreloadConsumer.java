/*
 * Single shared consumer with no state. It casts each received item to List and passes it to
 * ContentPreloader.logSkuPreloaded, and input that is not a List throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ContentPreloadConsumer
    implements Consumer
{
    public static final ContentPreloadConsumer INSTANCE = new ContentPreloadConsumer();

    public static Consumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void accept(Object input)
    {
        ContentPreloader.logSkuPreloaded((List)input);
    }
}
