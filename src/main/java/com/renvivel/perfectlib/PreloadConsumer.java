/*
 * Stateless RxJava consumer, used as one shared instance, that passes each emitted SKU list to
 * ContentPreloader.logSkuPreloaded.
 */
package com.renvivel.perfectlib;

public final class PreloadConsumer implements io.reactivex.functions.Consumer {
    public static final com.renvivel.perfectlib.PreloadConsumer INSTANCE;

    static {
        INSTANCE = new com.renvivel.perfectlib.PreloadConsumer();
    }

    public static io.reactivex.functions.Consumer instance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object skus) {
        ContentPreloader.logSkuPreloaded((java.util.List) skus);
    }
}
