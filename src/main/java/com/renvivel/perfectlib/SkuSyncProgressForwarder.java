/*
 * ProgressListener that passes every progress value, unchanged and on the reporting thread, to the
 * wrapped SyncServerCallback. Nothing here scales or throttles the values, and the callback is not
 * checked for null at construction.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class SkuSyncProgressForwarder
        implements ProgressListener {

    public final SkuHandler.SyncServerCallback callback;

    public SkuSyncProgressForwarder(final SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static ProgressListener create(final SkuHandler.SyncServerCallback callback) {
        return new SkuSyncProgressForwarder(callback);
    }

    @Override
    public final void onProgress(final double progress) {
        this.callback.progress(progress);
    }
}
