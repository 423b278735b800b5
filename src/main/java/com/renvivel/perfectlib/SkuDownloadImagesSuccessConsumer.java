/*
 * Stateless success consumer: get() hands out its one shared instance, and each emission only
 * writes the SkuHandler log line.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value and only records success through SkuHandler.logDownloadImagesSuccess.
 */
public final class SkuDownloadImagesSuccessConsumer implements Consumer {
    /**
     * One instance serves every subscriber, since the consumer holds no state.
     */
    public static final SkuDownloadImagesSuccessConsumer instance = new SkuDownloadImagesSuccessConsumer();

    public SkuDownloadImagesSuccessConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        SkuHandler.logDownloadImagesSuccess();
    }
}
