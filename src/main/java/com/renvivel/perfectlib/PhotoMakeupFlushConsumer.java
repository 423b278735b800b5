/*
 * Stateless Rx consumer that ignores the emitted item and calls PhotoMakeup.shouldNotReach; one
 * shared instance serves every subscription.
 */
package com.renvivel.perfectlib;

public final class PhotoMakeupFlushConsumer implements io.reactivex.functions.Consumer {
    public static final PhotoMakeupFlushConsumer instance = new PhotoMakeupFlushConsumer();

    public static io.reactivex.functions.Consumer instance() {
        return instance;
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeup.shouldNotReach();
    }
}
