/*
 * Runnable that defers SkuHandler.onSkuSetDownloaded until run, passing the callback, counter and
 * index captured at creation. The counter is kept by reference, so tasks made with the same
 * AtomicInteger all work on one shared count.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadSkuSetsTask implements Runnable {
    public final SkuHandler.DownloadSkuSetsCallback callback;
    public final AtomicInteger counter;
    public final int index;

    public DownloadSkuSetsTask(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int index) {
        this.callback = callback;
        this.counter = counter;
        this.index = index;
    }

    public static Runnable create(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int index) {
        return new DownloadSkuSetsTask(callback, counter, index);
    }

    @Override
    public final void run() {
        SkuHandler.onSkuSetDownloaded(callback, counter, index);
    }
}
