package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * The emitted value is ignored. Every emission calls MakeupCamInternal.notifySkusApplied on the
 * captured callback.
 */
public final class ApplyNotifier implements Consumer
{
    public final VtoApplier.ApplyCallback callback;

    public ApplyNotifier(final VtoApplier.ApplyCallback callback)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.callback = callback;
    }

    public static Consumer create(final VtoApplier.ApplyCallback callback)
    {
        return new ApplyNotifier(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        MakeupCamInternal.notifySkusApplied(callback);
    }
}
