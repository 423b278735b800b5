package com.renvivel.perfectlib;

import app.download2.ProgressListener;

/**
 * Runnable that captures a progress listener so TagHandler.updateProgress runs on whatever
 * executes it.
 */
public final class TagHandlerTask2
    implements Runnable
{
    public final ProgressListener listener;

    public TagHandlerTask2(ProgressListener listener)
    {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener)
    {
        return new TagHandlerTask2(listener);
    }

    @Override
    public final void run()
    {
        TagHandler.setProgressResponseReceived(this.listener);
    }
}
