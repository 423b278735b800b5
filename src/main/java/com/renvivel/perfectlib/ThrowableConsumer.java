package com.renvivel.perfectlib;

import sku.SkuRecord;

/**
 * Reports a download-then-update failure with the captured SkuRecord. Input must be a Throwable.
 */
public final class ThrowableConsumer implements io.reactivex.functions.Consumer {
    public final SkuRecord mHandler;

    public ThrowableConsumer(SkuRecord handler) {
        mHandler = handler;
    }

    public static io.reactivex.functions.Consumer create(SkuRecord handler) {
        return new ThrowableConsumer(handler);
    }

    @Override
    public void accept(Object error) {
        SkuCacheStrategyHelper.onDownloadThenUpdateFailed(mHandler, (Throwable) error);
    }
}
