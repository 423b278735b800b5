/*
 * Defers a call to CacheCleaner.deleteNotReferredImages until run, passing along the Future
 * captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Future;

public final class CacheCleanUnreferencedImagesRunnable implements Runnable {
    /**
     * Set once, so every run of this instance passes this same Future.
     */
    public final Future future;

    public CacheCleanUnreferencedImagesRunnable(Future future) {
        this.future = future;
    }

    public static Runnable create(Future future) {
        return new CacheCleanUnreferencedImagesRunnable(future);
    }

    @Override // java.lang.Runnable
    public void run() {
        CacheCleaner.deleteNotReferredImages(this.future);
    }
}
