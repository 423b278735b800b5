/*
 * Error consumer for wearing-style requests. Each Throwable received is passed with the
 * VtoObject.Callback fixed at creation to VtoDetail.DetailRequest.handleWearingStylesError, and
 * input that is not a Throwable throws ClassCastException.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class VtoWearingStylesErrorConsumer
    implements Consumer
{
    public final VtoObject.Callback callback;

    public VtoWearingStylesErrorConsumer(VtoObject.Callback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback)
    {
        return new VtoWearingStylesErrorConsumer(callback);
    }

    @Override
    public final void accept(Object input)
    {
        VtoDetail.DetailRequest.handleWearingStylesError(this.callback, (Throwable)input);
    }
}
