/*
 * Stateless shared RxJava Consumer that casts each emitted item to Boolean and passes it to
 * SkuHandler.handleNeedToUpdate.
 */
package com.renvivel.perfectlib;

public final class SkuBooleanConsumer implements io.reactivex.functions.Consumer {
    public static final SkuBooleanConsumer INSTANCE = new SkuBooleanConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object item) {
        // An item that is not a Boolean throws ClassCastException.
        SkuHandler.handleNeedToUpdate((Boolean) item);
    }
}
