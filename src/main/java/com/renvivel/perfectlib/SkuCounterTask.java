/*
 * Runnable for reporting progress. It captures a ProgressListener, a shared AtomicInteger and an
 * int total, and run passes them to the three-argument SkuHandler.updateProgress. The counter is
 * held by reference, so updateProgress gets the live object, whose value may have changed since
 * the task was created.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuCounterTask
    implements Runnable
{
    public final ProgressListener listener;
    public final AtomicInteger counter;
    public final int total;

    public SkuCounterTask(ProgressListener listener, AtomicInteger counter, int total)
    {
        this.listener = listener;
        this.counter = counter;
        this.total = total;
    }

    public static Runnable create(ProgressListener listener, AtomicInteger counter, int total)
    {
        return new SkuCounterTask(listener, counter, total);
    }

    @Override
    public final void run()
    {
        SkuHandler.updateProgress(this.listener, this.counter, this.total);
    }
}
