/*
 * Stateless shared error consumer that sends each Throwable it receives to
 * NailLookHandler.logClearAllFailure; getInstance returns the single INSTANCE.
 */
package com.renvivel.perfectlib;

public final class NailErrorConsumer implements io.reactivex.functions.Consumer {

    public static final NailErrorConsumer INSTANCE = new NailErrorConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        NailLookHandler.logClearAllFailure((Throwable) obj);
    }
}
