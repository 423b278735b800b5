package com.renvivel.perfectlib;

public final class DownloadProgressListener implements pq.t_2 {
    public final VtoApplier.DownloadAndApplyCallback callback;

    public DownloadProgressListener(final VtoApplier.DownloadAndApplyCallback callback) {
        this.callback = callback;
    }

    public static pq.t_2 create(final VtoApplier.DownloadAndApplyCallback callback) {
        return new DownloadProgressListener(callback);
    }

    @Override
    public final void a(double d) {
        callback.downloadProgress(d);
    }
}
