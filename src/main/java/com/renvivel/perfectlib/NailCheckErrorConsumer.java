/*
 * Reports a failed update check. Each Throwable received is passed with the stored
 * LookHandler.CheckNeedToUpdateCallback to NailLookHandler.notifyNeedToUpdateFailure. The callback
 * type comes from LookHandler, while the static handler is on NailLookHandler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class NailCheckErrorConsumer
    implements Consumer
{
    public final LookHandler.CheckNeedToUpdateCallback callback;

    public NailCheckErrorConsumer(LookHandler.CheckNeedToUpdateCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateCallback callback)
    {
        return new NailCheckErrorConsumer(callback);
    }

    @Override
    public final void accept(Object input)
    {
        NailLookHandler.notifyNeedToUpdateFailure(this.callback, (Throwable)input);
    }
}
