/*
 * Runnable that reports progress by calling the three-argument SkuHandler.updateProgress with a
 * progress listener, a shared AtomicInteger counter and a fixed index.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

import app.download2.ProgressListener;

public final class SkuUpdateProgressRunnable implements Runnable {
    public final ProgressListener handler;
    public final AtomicInteger counter;
    public final int index;

    public SkuUpdateProgressRunnable(ProgressListener handler, AtomicInteger counter, int index) {
        this.handler = handler;
        this.counter = counter;
        this.index = index;
    }

    public static Runnable create(ProgressListener handler, AtomicInteger counter, int index) {
        return new SkuUpdateProgressRunnable(handler, counter, index);
    }

    @Override
    public final void run() {
        // The counter is the same object on every run, so repeated runs and other holders of it
        // share any change made to it, while index never changes.
        SkuHandler.updateProgress(this.handler, this.counter, this.index);
    }
}
