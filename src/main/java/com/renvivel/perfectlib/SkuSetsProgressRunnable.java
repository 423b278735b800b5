/*
 * Defers a progress report for sku-set downloads: the callback, a shared counter and an index are
 * captured, and run hands them to SkuHandler.onSkuSetsProgress.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuSetsProgressRunnable implements Runnable {
    public final SkuHandler.DownloadSkuSetsCallback callback;
    /**
     * Shared with the creator, so its value when run executes may differ from its value at
     * creation; the index stays fixed.
     */
    public final AtomicInteger counter;
    public final int index;

    public SkuSetsProgressRunnable(final SkuHandler.DownloadSkuSetsCallback callback, final AtomicInteger counter, int index) {
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }

    public static Runnable create(final SkuHandler.DownloadSkuSetsCallback callback, final AtomicInteger counter, int index) {
        return new SkuSetsProgressRunnable(callback, counter, index);
    }

    @Override
    public final void run() {
        SkuHandler.onSkuSetsProgress(callback, counter, index);
    }
}
