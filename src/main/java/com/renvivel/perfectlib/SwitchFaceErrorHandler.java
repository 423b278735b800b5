/*
 * Error consumer that passes a stream's Throwable, together with the captured face-switch
 * callback, to PhotoMakeup.callbackOnFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SwitchFaceErrorHandler implements Consumer
{
    public final PhotoMakeup.SwitchFaceIndexCallback callback;

    public SwitchFaceErrorHandler(final PhotoMakeup.SwitchFaceIndexCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final PhotoMakeup.SwitchFaceIndexCallback callback)
    {
        return new SwitchFaceErrorHandler(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Throwable throws ClassCastException, so the callback is not told
        // of the failure.
        PhotoMakeup.callbackOnFailure(callback, (Throwable)value);
    }
}
