/*
 * Runnable that cancels the captured Cancelable when it runs, so the cancellation can be posted to
 * an executor or a handler.
 */
package com.renvivel.perfectlib;

public final class CancelTask implements Runnable
{
    public final Cancelable cancelable;

    public CancelTask(final Cancelable cancelable)
    {
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.cancelable = cancelable;
    }

    public static Runnable create(final Cancelable cancelable)
    {
        return new CancelTask(cancelable);
    }

    @Override
    public final void run()
    {
        // A null cancelable throws NullPointerException here.
        cancelable.cancel();
    }
}
