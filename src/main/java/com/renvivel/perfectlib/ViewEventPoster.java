/*
 * Consumer that posts each emitted Runnable to the captured CameraView through queueEvent.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ViewEventPoster implements Consumer
{
    public final CameraView view;

    public ViewEventPoster(final CameraView view)
    {
        this.view = view;
    }

    public static Consumer create(final CameraView view)
    {
        return new ViewEventPoster(view);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Runnable throws ClassCastException before anything is queued.
        view.queueEvent((Runnable)value);
    }
}
