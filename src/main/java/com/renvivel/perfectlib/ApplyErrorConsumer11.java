/*
 * Adapts an RxJava error consumer to an apply callback. The factory captures the callback once,
 * and each accept call casts its argument to Throwable and passes it with that callback to
 * PhotoMakeupInternal.notifyFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that routes the Throwable to the apply callback through
 * PhotoMakeupInternal.notifyFailure.
 */
public final class ApplyErrorConsumer11
    implements Consumer
{
    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer11(VtoApplier.ApplyCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ApplyCallback callback)
    {
        return new ApplyErrorConsumer11(callback);
    }

    @Override
    public final void accept(Object input)
    {
        // Any input that is not a Throwable fails the cast with ClassCastException before
        // notifyFailure runs.
        PhotoMakeupInternal.notifyFailure(this.callback, (Throwable)input);
    }
}
