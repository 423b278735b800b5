/*
 * Adapts a SyncServerCallback to ProgressListener by forwarding each onProgress value, unchanged,
 * to the callback's progress method on the reporting thread. A null callback fails only when the
 * first progress value arrives.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class SkuSyncProgressAdapter
        implements ProgressListener {

    public final SkuHandler.SyncServerCallback callback;

    public SkuSyncProgressAdapter(final SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static ProgressListener create(final SkuHandler.SyncServerCallback callback) {
        return new SkuSyncProgressAdapter(callback);
    }

    @Override
    public final void onProgress(final double progress) {
        this.callback.progress(progress);
    }
}
