/*
 * Freezes a download callback and a KeyValue.DoubleKeyValue progress value, so
 * LookHandler.onDownloadProgress can be posted to another thread and run there with exactly the
 * pair captured here, however late it executes.
 */
package com.renvivel.perfectlib;

import app.download2.KeyValue;

public final class DownloadResultRunnable implements Runnable {
    public final LookHandler.DownloadCallback callback;
    public final KeyValue.DoubleKeyValue progress;

    public DownloadResultRunnable(LookHandler.DownloadCallback downloadCallback, KeyValue.DoubleKeyValue progress) {
        this.callback = downloadCallback;
        this.progress = progress;
    }

    public static Runnable create(LookHandler.DownloadCallback downloadCallback, KeyValue.DoubleKeyValue progress) {
        return new DownloadResultRunnable(downloadCallback, progress);
    }

    @Override
    public final void run() {
        LookHandler.onDownloadProgress(this.callback, this.progress);
    }
}
