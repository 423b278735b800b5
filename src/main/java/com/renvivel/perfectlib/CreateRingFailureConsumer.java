/*
 * Consumer that forwards a received Throwable straight to the ring create callback's onFailure,
 * with no helper in between. The callback is fixed when create builds the instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class CreateRingFailureConsumer
    implements Consumer
{
    public final RingVtoApplier.CreateCallback callback;

    public CreateRingFailureConsumer(RingVtoApplier.CreateCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(RingVtoApplier.CreateCallback callback)
    {
        return new CreateRingFailureConsumer(callback);
    }

    @Override
    public final void accept(Object input)
    {
        // The constructor does not check the callback, so a null callback throws
        // NullPointerException here rather than at construction.
        this.callback.onFailure((Throwable)input);
    }
}
