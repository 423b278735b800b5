package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Success consumer. The emitted value is ignored, and the captured callback is notified once per
 * emission.
 */
public final class SyncServerConsumer2 implements Consumer
{
    public final LookHandler.SyncServerCallback callback;

    public SyncServerConsumer2(final LookHandler.SyncServerCallback callback)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.callback = callback;
    }

    public static Consumer create(final LookHandler.SyncServerCallback callback)
    {
        return new SyncServerConsumer2(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        LookHandler.onSyncServerSuccess(callback);
    }
}
