/*
 * RxJava Action that, when run, reports a finished server sync to the stored callback through
 * SkuHandler.notifySyncServerComplete, and nothing happens at construction.
 */
package com.renvivel.perfectlib;

public final class SkuSyncRunnable implements io.reactivex.functions.Action {

    public final SkuHandler.SyncServerCallback callback;

    public SkuSyncRunnable(SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(SkuHandler.SyncServerCallback callback) {
        return new SkuSyncRunnable(callback);
    }

    @Override
    public final void run() {
        SkuHandler.notifySyncServerComplete(callback);
    }
}
