/*
 * Runnable for the four-argument SkuHandler.updateProgress overload. A listener, two
 * AtomicIntegers and a double are captured at creation and passed in that order when run executes.
 * Both counters are held by reference, so updateProgress sees their values at run time, while the
 * double is copied at creation and stays fixed.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuProgressTask
    implements Runnable
{
    public final ProgressListener listener;
    /**
     * Unlike SkuCounterTask, which calls the three-argument overload with an int total, this task
     * supplies a second counter and a double.
     */
    public final AtomicInteger firstCounter;
    public final AtomicInteger secondCounter;
    public final double progress;

    public SkuProgressTask(ProgressListener listener, AtomicInteger firstCounter, AtomicInteger secondCounter, double progress)
    {
        this.listener = listener;
        this.firstCounter = firstCounter;
        this.secondCounter = secondCounter;
        this.progress = progress;
    }

    public static Runnable create(ProgressListener listener, AtomicInteger firstCounter, AtomicInteger secondCounter, double progress)
    {
        return new SkuProgressTask(listener, firstCounter, secondCounter, progress);
    }

    @Override
    public final void run()
    {
        SkuHandler.updateProgress(this.listener, this.firstCounter, this.secondCounter, this.progress);
    }
}
