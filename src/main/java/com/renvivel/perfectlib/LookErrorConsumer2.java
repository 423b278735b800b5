package com.renvivel.perfectlib;

/**
 * Stateless singleton passing each Throwable to LookHandler.onClearAllError.
 */
public final class LookErrorConsumer2 implements Functions.Consumer {

    public static final LookErrorConsumer2 INSTANCE = new LookErrorConsumer2();

    public static Functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Consumer
    public final void accept(Object obj) {
        LookHandler.onClearAllError((Throwable) obj);
    }
}
