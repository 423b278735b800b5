/*
 * Wraps one ContentPreloader.preloadSkuByProtocolMethod call for a single Sku, so it runs lazily
 * when call() is invoked.
 */
package com.renvivel.perfectlib;

import sku.Sku;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class PreloadCall implements Callable {
    public final Sku sku;
    public final ContentPreloader preloader;

    public PreloadCall(ContentPreloader contentPreloader, Sku sku) {
        this.preloader = contentPreloader;
        this.sku = sku;
    }

    public static Callable create(ContentPreloader contentPreloader, Sku sku) {
        return new PreloadCall(contentPreloader, sku);
    }

    /**
     * The checked FileNotFoundException is declared so it propagates out of call() to the invoker.
     */
    @Override // java.util.concurrent.Callable
    public Object call() throws FileNotFoundException {
        return this.preloader.preloadSkuByProtocolMethod(this.sku);
    }
}
