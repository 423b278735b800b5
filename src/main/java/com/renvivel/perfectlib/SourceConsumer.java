/*
 * RxJava Consumer that calls CollectionHelper.logDownloadThenUpdateFailed with a SkuRecord
 * captured at construction.
 */
package com.renvivel.perfectlib;

public final class SourceConsumer implements io.reactivex.functions.Consumer {
    public final sku.SkuRecord source;

    public SourceConsumer(sku.SkuRecord source) {
        this.source = source;
    }

    public static io.reactivex.functions.Consumer create(sku.SkuRecord source) {
        return new SourceConsumer(source);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The received value is ignored; only the captured record is passed on.
        CollectionHelper.logDownloadThenUpdateFailed(this.source);
    }
}
