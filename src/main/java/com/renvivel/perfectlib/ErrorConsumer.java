/*
 * Error consumer for SKU-set downloads. It casts the emitted object to Throwable and passes it to
 * onSkuSetError with the SkuResult callback stored at construction.
 */
package com.renvivel.perfectlib;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuSetDownloader.SkuResult callback;

    public ErrorConsumer(SkuSetDownloader.SkuResult callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuSetDownloader.SkuResult callback) {
        return new ErrorConsumer(callback);
    }

    @Override
    public void accept(Object response) {
        SkuHandler.onSkuSetError(callback, (Throwable) response);
    }
}
