/*
 * Runnable that, when run, calls SkuHandler.updateProgress with the progress listener, the shared
 * AtomicInteger counter and the fixed count, all captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountedRetryTask implements Runnable {

    public final app.download2.ProgressListener progressListener;

    /**
     * The constructor stores the reference without copying it, so all tasks built with the same
     * AtomicInteger share one counter.
     */
    public final AtomicInteger counter;

    public final int count;

    public CountedRetryTask(app.download2.ProgressListener progressListener, AtomicInteger atomicInteger, int count) {
        this.progressListener = progressListener;
        this.counter = atomicInteger;
        this.count = count;
    }

    public static Runnable create(app.download2.ProgressListener progressListener, AtomicInteger atomicInteger, int count) {
        return new CountedRetryTask(progressListener, atomicInteger, count);
    }

    @Override // java.lang.Runnable
    public final void run() {
        SkuHandler.updateProgress(this.progressListener, this.counter, this.count);
    }
}
