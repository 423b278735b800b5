/*
 * Runnable that calls VtoDetail.VtoDetailHelper.returnEmptyWearingStyles with the captured
 * callback when it runs, so the empty result can be posted and delivered later.
 */
package com.renvivel.perfectlib;

public final class VtoEmptyWearingStylesTask implements Runnable
{
    public final VtoObject.Callback callback;

    public VtoEmptyWearingStylesTask(final VtoObject.Callback callback)
    {
        this.callback = callback;
    }

    public static Runnable create(final VtoObject.Callback callback)
    {
        return new VtoEmptyWearingStylesTask(callback);
    }

    @Override
    public final void run()
    {
        // This is a static call that takes the captured callback as its argument, and it runs
        // again on each run().
        VtoDetail.VtoDetailHelper.returnEmptyWearingStyles(callback);
    }
}
