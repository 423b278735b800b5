/*
 * Captures a ProgressListener, two double bounds and an AtomicInteger, then on run() hands all
 * four to SkuHandler.updateProgress.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;
import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressUpdateRunnable implements Runnable {
    public final ProgressListener listener;
    public final double start;
    public final double end;
    public final AtomicInteger counter;

    public ProgressUpdateRunnable(ProgressListener listener, double d, double d2, AtomicInteger atomicInteger) {
        this.listener = listener;
        this.start = d;
        this.end = d2;
        // The AtomicInteger is kept by reference, not copied, so runnables built with the same
        // instance share one counter that can be changed atomically from several threads.
        this.counter = atomicInteger;
    }

    public static Runnable create(ProgressListener listener, double d, double d2, AtomicInteger atomicInteger) {
        return new ProgressUpdateRunnable(listener, d, d2, atomicInteger);
    }

    @Override
    public final void run() {
        SkuHandler.updateProgress(this.listener, this.start, this.end, this.counter);
    }
}
