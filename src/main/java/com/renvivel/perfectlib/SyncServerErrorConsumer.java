/*
 * RxJava Consumer that passes each Throwable to SkuHandler.notifySyncServerError, together with
 * the SyncServerCallback captured at construction.
 */
package com.renvivel.perfectlib;

public final class SyncServerErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.SyncServerCallback callback;

    public SyncServerErrorConsumer(SkuHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.SyncServerCallback syncServerCallback) {
        return new SyncServerErrorConsumer(syncServerCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Input that is not a Throwable throws ClassCastException before the callback is involved.
        SkuHandler.notifySyncServerError(this.callback, (Throwable) obj);
    }
}
