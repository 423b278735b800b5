package com.renvivel.perfectlib;

/**
 * Stateless singleton passing each Throwable to LookHandler.onClearAllError.
 */
public final class LookErrorConsumer2 implements io.reactivex.functions.Consumer {

    public static final LookErrorConsumer2 INSTANCE = new LookErrorConsumer2();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        LookHandler.onClearAllError((Throwable) obj);
    }
}
