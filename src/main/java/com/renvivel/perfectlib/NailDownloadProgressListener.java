/*
 * Adapts a download ProgressListener to the nail download-and-apply callback by forwarding each
 * progress value to downloadProgress.
 */
package com.renvivel.perfectlib;

public final class NailDownloadProgressListener implements app.download2.ProgressListener {
    public final NailVtoApplier.DownloadAndApplyCallback callback;

    public NailDownloadProgressListener(NailVtoApplier.DownloadAndApplyCallback callback) {
        this.callback = callback;
    }

    public static app.download2.ProgressListener create(NailVtoApplier.DownloadAndApplyCallback callback) {
        return new NailDownloadProgressListener(callback);
    }

    @Override
    public void onProgress(double progress) {
        // The value is not scaled or clamped, so the callback sees whatever range the downloader
        // reports.
        callback.downloadProgress(progress);
    }
}
