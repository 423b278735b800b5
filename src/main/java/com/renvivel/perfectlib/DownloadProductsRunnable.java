/*
 * Runnable that invokes SkuHandler.notifyProductsDownloaded with the callback captured at
 * construction each time it runs, so the notification can be scheduled as a task.
 */
package com.renvivel.perfectlib;

public final class DownloadProductsRunnable implements Runnable {
    public final SkuHandler.DownloadProductsCallback callback;

    public DownloadProductsRunnable(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        this.callback = downloadProductsCallback;
    }

    public static Runnable create(SkuHandler.DownloadProductsCallback downloadProductsCallback) {
        return new DownloadProductsRunnable(downloadProductsCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        SkuHandler.notifyProductsDownloaded(this.callback);
    }
}
