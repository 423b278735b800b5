/*
 * Runnable that calls SkuHandler.countSkuSetsDone with a callback, an AtomicInteger counter and an
 * index fixed at creation. Runnables built with the same counter share its value, while each keeps
 * its own index.
 */
package com.renvivel.perfectlib;

public final class SkuSetsCountRunnable implements Runnable {
    public final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * The counter is held by reference, not copied, so any update made through it is seen by every
     * runnable holding the same instance.
     */
    public final java.util.concurrent.atomic.AtomicInteger counter;
    public final int index;

    public SkuSetsCountRunnable(SkuHandler.DownloadSkuSetsCallback callback, java.util.concurrent.atomic.AtomicInteger counter, int index) {
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }

    public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback, java.util.concurrent.atomic.AtomicInteger counter, int index) {
        return new SkuSetsCountRunnable(callback, counter, index);
    }

    @Override
    public final void run() {
        SkuHandler.countSkuSetsDone(this.callback, this.counter, this.index);
    }
}
