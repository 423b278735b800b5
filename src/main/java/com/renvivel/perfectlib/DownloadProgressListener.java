/*
 * Bridges app.download2.ProgressListener to the DownloadAndApplyCallback fixed at construction,
 * forwarding every progress value to downloadProgress.
 */
package com.renvivel.perfectlib;

public final class DownloadProgressListener implements app.download2.ProgressListener {
    public final VtoApplier.DownloadAndApplyCallback callback;

    public DownloadProgressListener(final VtoApplier.DownloadAndApplyCallback callback) {
        this.callback = callback;
    }

    public static app.download2.ProgressListener create(final VtoApplier.DownloadAndApplyCallback callback) {
        return new DownloadProgressListener(callback);
    }

    @Override
    public final void onProgress(double d) {
        // No scaling or clamping happens here; the value goes through exactly as received.
        callback.downloadProgress(d);
    }
}
