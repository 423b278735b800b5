/*
 * Runnable that calls TagHandler.incrementSkippedProgress with a progress listener, an
 * AtomicInteger and an index fixed at creation.
 */
package com.renvivel.perfectlib;

public final class TagClearRunnable implements Runnable {
    public final app.download2.ProgressListener handler;
    /**
     * The AtomicInteger is held by reference, so runnables created with the same instance share
     * its value.
     */
    public final java.util.concurrent.atomic.AtomicInteger counter;
    public final int index;

    public TagClearRunnable(app.download2.ProgressListener listener, java.util.concurrent.atomic.AtomicInteger atomicInteger, int index) {
        this.handler = listener;
        this.counter = atomicInteger;
        this.index = index;
    }

    public static Runnable create(app.download2.ProgressListener listener, java.util.concurrent.atomic.AtomicInteger atomicInteger, int index) {
        return new TagClearRunnable(listener, atomicInteger, index);
    }

    @Override
    public final void run() {
        TagHandler.incrementSkippedProgress(this.handler, this.counter, this.index);
    }
}
