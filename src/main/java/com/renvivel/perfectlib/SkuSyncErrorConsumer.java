/*
 * Rx error consumer that forwards each Throwable with the captured SkuHandler.SyncServerCallback
 * to SkuHandler.notifySyncError; a non-Throwable item throws ClassCastException instead.
 */
package com.renvivel.perfectlib;

public final class SkuSyncErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.SyncServerCallback mCallback;

    public SkuSyncErrorConsumer(SkuHandler.SyncServerCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.SyncServerCallback callback) {
        return new SkuSyncErrorConsumer(callback);
    }

    @Override
    public void accept(Object error) {
        SkuHandler.notifySyncError(mCallback, (Throwable) error);
    }
}
