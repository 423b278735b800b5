package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance that passes each Boolean to ProductMaskHelper.logNeedToUpdate.
 */
public final class BooleanConsumer2 implements Consumer {
    public static final BooleanConsumer2 instance = new BooleanConsumer2();

    public BooleanConsumer2() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        ProductMaskHelper.logNeedToUpdate((Boolean) obj);
    }
}
