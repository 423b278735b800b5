/*
 * A shared, stateless Consumer that ignores each element and calls
 * SkuHandler.logDeleteProductsCompleted, so every emission produces exactly one such call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class SkuResetConsumer implements Consumer {
    public static final SkuResetConsumer INSTANCE = new SkuResetConsumer();

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.logDeleteProductsCompleted();
    }
}
