/*
 * Callable that defers ContentPreloader.readAllPreloadSkuList until call() runs, so the read
 * happens on the invoking thread rather than at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PreloaderSkuListCallable implements Callable {
    public final ContentPreloader preloader;

    public PreloaderSkuListCallable(ContentPreloader contentPreloader) {
        this.preloader = contentPreloader;
    }

    public static Callable create(ContentPreloader contentPreloader) {
        return new PreloaderSkuListCallable(contentPreloader);
    }

    @Override
    public final Object call() {
        // The preloader is held by reference, so the read reflects its state at call time.
        return this.preloader.readAllPreloadSkuList();
    }
}
