package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer bound to one callback; the received Throwable is forwarded as the failure cause.
 */
public final class VtoErrorConsumer5
    implements Consumer
{
    public final VtoObject.Callback callback;

    public VtoErrorConsumer5(VtoObject.Callback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback)
    {
        return new VtoErrorConsumer5(callback);
    }

    @Override
    public final void accept(Object input)
    {
        VtoDetail.DetailRequest.handleWearingStylesError(this.callback, (Throwable)input);
    }
}
