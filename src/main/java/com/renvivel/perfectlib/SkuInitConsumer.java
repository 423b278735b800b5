/*
 * Stateless RxJava Consumer that ignores the emitted value and calls
 * SkuHandler.logDownloadSkuSetsSucceed on each emission, through one shared INSTANCE.
 */
package com.renvivel.perfectlib;

public final class SkuInitConsumer
        implements io.reactivex.functions.Consumer {
    public static final SkuInitConsumer INSTANCE = new SkuInitConsumer();

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object sku) {
        SkuHandler.logDownloadSkuSetsSucceed();
    }
}
