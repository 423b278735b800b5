package com.renvivel.perfectlib;

/**
 * Stateless singleton passing each Throwable to NailLookHandler.logClearAllFailure.
 */
public final class NailErrorConsumer implements Functions.Consumer {

    public static final NailErrorConsumer INSTANCE = new NailErrorConsumer();

    public static Functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Consumer
    public final void accept(Object obj) {
        NailLookHandler.logClearAllFailure((Throwable) obj);
    }
}
