/*
 * Stateless RxJava Consumer, shared through INSTANCE, that hands each accepted Throwable to
 * LookHandler.onDeleteLooksError, as the error argument of subscribe.
 */
package com.renvivel.perfectlib;

public final class LookDeleteErrorConsumer implements io.reactivex.functions.Consumer {
    public static final LookDeleteErrorConsumer INSTANCE = new LookDeleteErrorConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object t) {
        LookHandler.onDeleteLooksError((Throwable) t);
    }
}
