package com.renvivel.perfectlib;

import app.download2.ProgressListener;

/**
 * Runnable that captures a progress listener so TagHandler.setProgressResponseReceived runs on whatever
 * executes it.
 */
public final class TagHandlerResponseProgressTask
    implements Runnable
{
    public final ProgressListener listener;

    public TagHandlerResponseProgressTask(ProgressListener listener)
    {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener)
    {
        return new TagHandlerResponseProgressTask(listener);
    }

    @Override
    public final void run()
    {
        TagHandler.setProgressResponseReceived(this.listener);
    }
}
