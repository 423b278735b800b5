/*
 * Shared stateless consumer that ignores the value it receives and calls
 * PhotoMakeup.preloadMakeupModule once for each item delivered to it.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class PhotoMakeupConsumer
    implements Consumer
{
    public static final PhotoMakeupConsumer INSTANCE = new PhotoMakeupConsumer();

    public static Consumer getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final void accept(Object input)
    {
        PhotoMakeup.preloadMakeupModule();
    }
}
