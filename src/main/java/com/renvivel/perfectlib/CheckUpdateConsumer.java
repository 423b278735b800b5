/*
 * RxJava consumer that passes each emitted Boolean, along with the captured callback, to
 * NailLookHandler.notifyNeedToUpdate.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class CheckUpdateConsumer implements Consumer
{
    public final LookHandler.CheckNeedToUpdateCallback callback;

    public CheckUpdateConsumer(final LookHandler.CheckNeedToUpdateCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final LookHandler.CheckNeedToUpdateCallback callback)
    {
        return new CheckUpdateConsumer(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Boolean throws ClassCastException before the callback is reached.
        NailLookHandler.notifyNeedToUpdate(callback, (Boolean)value);
    }
}
