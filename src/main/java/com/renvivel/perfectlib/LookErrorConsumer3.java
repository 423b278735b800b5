package com.renvivel.perfectlib;

public final class LookErrorConsumer3 implements io.reactivex.functions.Consumer {
    public static final LookErrorConsumer3 INSTANCE = new LookErrorConsumer3();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object t) {
        LookHandler.onDeleteLooksError((Throwable) t);
    }
}
