/*
 * Shared RxJava consumer that ignores its value and calls NailVtoApplier.initNailModule on every
 * emission.
 */
package com.renvivel.perfectlib;

public final class NailVtoConsumer implements io.reactivex.functions.Consumer {

    public static final NailVtoConsumer instance = new NailVtoConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object ignored) {
        NailVtoApplier.initNailModule();
    }
}
