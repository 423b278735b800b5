/*
 * Runnable that binds an IdcContentZipComponent and an ItemUtils callback so
 * SkuSetDownloader.IdcContentZipComponent.removeFromDb can run later with both. The two objects
 * are held by reference, so the call sees their state at run time, not at creation.
 */
package com.renvivel.perfectlib;

public final class DownloadSkuSetRunnable implements Runnable {
    public final com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent loader;
    public final app.panel.ItemUtils.Callback request;

    public DownloadSkuSetRunnable(com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent loader, app.panel.ItemUtils.Callback callback) {
        this.loader = loader;
        this.request = callback;
    }

    public static Runnable create(com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent loader, app.panel.ItemUtils.Callback callback) {
        return new DownloadSkuSetRunnable(loader, callback);
    }

    @Override
    public final void run() {
        com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent.removeFromDb(this.loader, this.request);
    }
}
