/*
 * RxJava error consumer that reports a failed server sync to the stored LookHandler callback
 * through NailLookHandler.notifySyncFailure.
 */
package com.renvivel.perfectlib;

public final class SyncErrorConsumer implements io.reactivex.functions.Consumer {

    public final LookHandler.SyncServerCallback callback;

    public SyncErrorConsumer(LookHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(LookHandler.SyncServerCallback callback) {
        return new SyncErrorConsumer(callback);
    }

    @Override
    public final void accept(Object throwable) {
        // Input that is not a Throwable throws ClassCastException at the cast.
        NailLookHandler.notifySyncFailure(callback, (Throwable) throwable);
    }
}
