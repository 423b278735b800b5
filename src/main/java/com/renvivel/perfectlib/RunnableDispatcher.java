/*
 * Consumer that forwards each emitted Runnable to the captured thread's runOnGlThread, so the work
 * moves off the emitting thread.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class RunnableDispatcher implements Consumer
{
    public final PhotoMakeup.FrameProcessingThread target;

    public RunnableDispatcher(final PhotoMakeup.FrameProcessingThread target)
    {
        this.target = target;
    }

    public static Consumer create(final PhotoMakeup.FrameProcessingThread target)
    {
        return new RunnableDispatcher(target);
    }

    @Override
    public final void accept(final Object value)
    {
        // A value that is not a Runnable throws ClassCastException.
        target.runOnGlThread((Runnable)value);
    }
}
