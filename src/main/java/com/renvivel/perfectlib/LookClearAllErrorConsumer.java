/*
 * Lets LookHandler.onClearAllError be passed as the error argument of an RxJava subscribe call,
 * where a single shared object serves every subscription.
 */
package com.renvivel.perfectlib;

/**
 * Stateless singleton passing each Throwable to LookHandler.onClearAllError.
 */
public final class LookClearAllErrorConsumer implements io.reactivex.functions.Consumer {

    public static final LookClearAllErrorConsumer INSTANCE = new LookClearAllErrorConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // RxJava delivers only Throwables to an error consumer, so the cast holds when this is
        // used as one.
        LookHandler.onClearAllError((Throwable) obj);
    }
}
