/*
 * Runnable that passes the captured sku-sets callback to SkuHandler.notifySkuSetsDownloaded, so
 * the call waits until whichever executor runs it.
 */
package com.renvivel.perfectlib;

public final class SkuSetsLoader implements Runnable {
    public final SkuHandler.DownloadSkuSetsCallback callback;

    public SkuSetsLoader(final SkuHandler.DownloadSkuSetsCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final SkuHandler.DownloadSkuSetsCallback callback) {
        return new SkuSetsLoader(callback);
    }

    @Override
    public final void run() {
        SkuHandler.notifySkuSetsDownloaded(callback);
    }
}
