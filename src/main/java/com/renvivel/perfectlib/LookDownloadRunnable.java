/*
 * Runnable that calls LookHandler.onEmptyDownloadLooks with a DownloadLooksCallback captured at
 * construction, so the call can be posted to another thread or queue.
 */
package com.renvivel.perfectlib;

public final class LookDownloadRunnable implements Runnable {
    public final LookHandler.DownloadLooksCallback callback;

    public LookDownloadRunnable(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        this.callback = downloadLooksCallback;
    }

    public static Runnable create(LookHandler.DownloadLooksCallback downloadLooksCallback) {
        return new LookDownloadRunnable(downloadLooksCallback);
    }

    @Override
    public final void run() {
        // Produces no result; only the captured callback is passed.
        LookHandler.onEmptyDownloadLooks(this.callback);
    }
}
