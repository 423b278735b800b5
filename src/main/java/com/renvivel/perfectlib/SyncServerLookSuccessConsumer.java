/*
 * Consumer that ignores the emitted value and reports success to the captured sync callback
 * through LookHandler.onSyncServerSuccess.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SyncServerLookSuccessConsumer implements Consumer
{
    public final LookHandler.SyncServerCallback callback;

    public SyncServerLookSuccessConsumer(final LookHandler.SyncServerCallback callback)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.callback = callback;
    }

    public static Consumer create(final LookHandler.SyncServerCallback callback)
    {
        return new SyncServerLookSuccessConsumer(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // The value is never read, so any type may be emitted, and each emission calls
        // onSyncServerSuccess once more.
        LookHandler.onSyncServerSuccess(callback);
    }
}
