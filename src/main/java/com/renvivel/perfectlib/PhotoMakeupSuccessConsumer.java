/*
 * RxJava Consumer that casts each emitted item to PhotoMakeup and passes it to onSuccess of the
 * CreateCallback captured at construction.
 */
package com.renvivel.perfectlib;

public final class PhotoMakeupSuccessConsumer implements io.reactivex.functions.Consumer {
    public final PhotoMakeup.CreateCallback callback;

    public PhotoMakeupSuccessConsumer(PhotoMakeup.CreateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(PhotoMakeup.CreateCallback callback) {
        return new PhotoMakeupSuccessConsumer(callback);
    }

    @Override
    public void accept(Object item) {
        // An item that is not a PhotoMakeup throws ClassCastException before the callback is
        // reached.
        callback.onSuccess((PhotoMakeup) item);
    }
}
