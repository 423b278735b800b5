/*
 * Wraps a SkuHandler.SyncServerCallback as an RxJava Action that calls
 * SkuHandler.notifySyncServerComplete with that callback when run.
 */
package com.renvivel.perfectlib;

public final class SyncServerSkuCompleteRunnable implements io.reactivex.functions.Action {
    public final SkuHandler.SyncServerCallback callback;

    public SyncServerSkuCompleteRunnable(final SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(final SkuHandler.SyncServerCallback callback) {
        return new SyncServerSkuCompleteRunnable(callback);
    }

    @Override
    public final void run() {
        // Each run passes the same captured callback.
        SkuHandler.notifySyncServerComplete(callback);
    }
}
