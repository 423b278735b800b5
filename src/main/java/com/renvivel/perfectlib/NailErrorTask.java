/*
 * Runnable that reports a failed product id lookup later. It holds the applier, the error and the
 * callback, and passes all three to AbstractNailVtoApplier.notifyGetProductIdsFailure when run.
 */
package com.renvivel.perfectlib;

public final class NailErrorTask implements Runnable
{
    public final AbstractNailVtoApplier source;
    /**
     * Captured at creation, so the very Throwable that occurred is delivered even when run()
     * executes later on another thread.
     */
    public final Throwable error;
    public final NailVtoApplier.ProductIdCallback callback;

    public NailErrorTask(final AbstractNailVtoApplier source, final Throwable error, final NailVtoApplier.ProductIdCallback callback)
    {
        this.source = source;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(final AbstractNailVtoApplier source, final Throwable error, final NailVtoApplier.ProductIdCallback callback)
    {
        return new NailErrorTask(source, error, callback);
    }

    @Override
    public final void run()
    {
        AbstractNailVtoApplier.notifyGetProductIdsFailure(source, error, callback);
    }
}
