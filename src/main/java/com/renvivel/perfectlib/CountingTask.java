/*
 * Runnable that captures a progress listener, a shared AtomicInteger and an index, and passes all
 * three to SkuHandler.updateProgress when run.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class CountingTask implements Runnable {

    public final app.download2.ProgressListener source;

    /**
     * The counter is shared by reference, so several tasks built with the same AtomicInteger all
     * work on one common value.
     */
    public final AtomicInteger counter;

    public final int index;

    public CountingTask(app.download2.ProgressListener source, AtomicInteger counter, int index) {
        this.source = source;
        this.counter = counter;
        this.index = index;
    }

    public static Runnable create(app.download2.ProgressListener source, AtomicInteger counter, int index) {
        return new CountingTask(source, counter, index);
    }

    @Override
    public final void run() {
        SkuHandler.updateProgress(source, counter, index);
    }
}
