/*
 * Stateless RxJava Consumer, shared through INSTANCE, that ignores its argument and calls
 * PhotoMakeup.logInstanceReleased once for each emitted item.
 */
package com.renvivel.perfectlib;

public final class PhotoMakeupResetConsumer implements io.reactivex.functions.Consumer {
    public static final PhotoMakeupResetConsumer INSTANCE = new PhotoMakeupResetConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object t) {
        PhotoMakeup.logInstanceReleased();
    }
}
