package com.renvivel.perfectlib;

public final class ThrowableConsumer2 implements io.reactivex.functions.Consumer {
    public static final ThrowableConsumer2 INSTANCE = new ThrowableConsumer2();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object item) {
        // Shared stateless instance; each Throwable item is passed to the query-failure logger.
        CollectionHelper.logQueryFailure((Throwable) item);
    }
}
