/*
 * Error consumer that forwards a stream's Throwable, together with the captured guid-based check
 * callback, to SkuHandler.onCheckNeedToUpdateError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class CheckUpdateErrorHandler implements Consumer
{
    public final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public CheckUpdateErrorHandler(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback)
    {
        return new CheckUpdateErrorHandler(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // The consumer is typed on Object, so the cast assumes it is subscribed as an error
        // handler; any other value throws ClassCastException.
        SkuHandler.onCheckNeedToUpdateError(callback, (Throwable)value);
    }
}
