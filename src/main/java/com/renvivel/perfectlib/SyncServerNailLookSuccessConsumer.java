/*
 * Rx consumer that ignores the emitted value and calls NailLookHandler.notifySyncSuccess with the
 * captured LookHandler.SyncServerCallback, so every emission produces one success notification.
 */
package com.renvivel.perfectlib;

public final class SyncServerNailLookSuccessConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler.SyncServerCallback mCallback;

    public SyncServerNailLookSuccessConsumer(LookHandler.SyncServerCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(LookHandler.SyncServerCallback callback) {
        return new SyncServerNailLookSuccessConsumer(callback);
    }

    @Override
    public void accept(Object ignored) {
        NailLookHandler.notifySyncSuccess(mCallback);
    }
}
