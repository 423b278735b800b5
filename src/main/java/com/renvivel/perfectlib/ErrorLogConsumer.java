/*
 * Used as an RxJava error consumer. One instance is tied to a single Sku, so each failure it
 * receives is attributed to that sku.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import sku.Sku;

/**
 * Reports a Throwable emitted for the bound sku to SkuCacheStrategyHelper.downloadSkuFailed.
 */
public final class ErrorLogConsumer implements Consumer {
    public final Sku sku;

    public ErrorLogConsumer(Sku sku) {
        this.sku = sku;
    }

    public static Consumer create(Sku sku) {
        return new ErrorLogConsumer(sku);
    }

    @Override
    public final void accept(Object obj) {
        // Anything other than a Throwable fails this cast with ClassCastException.
        SkuCacheStrategyHelper.downloadSkuFailed(this.sku, (Throwable) obj);
    }
}
