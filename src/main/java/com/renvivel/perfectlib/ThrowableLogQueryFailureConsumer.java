/*
 * Stateless shared RxJava Consumer for errors that passes each Throwable to
 * CollectionHelper.logQueryFailure; it emits nothing and keeps no record of its own.
 */
package com.renvivel.perfectlib;

public final class ThrowableLogQueryFailureConsumer implements io.reactivex.functions.Consumer {
    public static final ThrowableLogQueryFailureConsumer INSTANCE = new ThrowableLogQueryFailureConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object item) {
        CollectionHelper.logQueryFailure((Throwable) item);
    }
}
