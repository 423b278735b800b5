/*
 * Runnable that calls TagHandler.setProgressUpToDate with the ProgressListener captured at
 * creation. The call is deferred to whichever thread executes the task.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class TagRefreshTask
    implements Runnable
{
    public final ProgressListener listener;

    public TagRefreshTask(ProgressListener listener)
    {
        this.listener = listener;
    }

    public static Runnable create(ProgressListener listener)
    {
        return new TagRefreshTask(listener);
    }

    @Override
    public final void run()
    {
        TagHandler.setProgressUpToDate(this.listener);
    }
}
