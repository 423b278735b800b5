/*
 * Adapts an Rx error Consumer to a LookHandler.GetListCallback. Each received item is cast to
 * Throwable and passed, with the captured callback, to LookHandler.onGetListError; a non-Throwable
 * item throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class LookErrorConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler.GetListCallback callback;

    public LookErrorConsumer(LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(LookHandler.GetListCallback callback) {
        return new LookErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        LookHandler.onGetListError(callback, (Throwable) obj);
    }
}
