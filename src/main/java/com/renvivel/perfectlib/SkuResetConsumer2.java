package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value and only records success through SkuHandler.logDownloadImagesSuccess.
 */
public final class SkuResetConsumer2 implements Consumer {
    public static final SkuResetConsumer2 instance = new SkuResetConsumer2();

    public SkuResetConsumer2() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        SkuHandler.logDownloadImagesSuccess();
    }
}
