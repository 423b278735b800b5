/*
 * Shared, stateless RxJava consumer that casts each emitted value to Boolean and passes it to
 * SkuHandler.onBooleanResult.
 */
package com.renvivel.perfectlib;

public final class BooleanConsumer implements io.reactivex.functions.Consumer {

    public static final BooleanConsumer instance = new BooleanConsumer();

    public static io.reactivex.functions.Consumer getInstance() {
        return instance;
    }

    @Override
    public final void accept(Object value) {
        SkuHandler.onBooleanResult((Boolean) value);
    }
}
