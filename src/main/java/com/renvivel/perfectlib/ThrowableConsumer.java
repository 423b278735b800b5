package com.renvivel.perfectlib;

import sku.AppContext;

/**
 * Reports a download-then-update failure with the captured AppContext. Input must be a Throwable.
 */
public final class ThrowableConsumer implements io.reactivex.functions.Consumer {
    public final AppContext mHandler;

    public ThrowableConsumer(AppContext handler) {
        mHandler = handler;
    }

    public static io.reactivex.functions.Consumer create(AppContext handler) {
        return new ThrowableConsumer(handler);
    }

    @Override
    public void accept(Object error) {
        SkuCacheStrategyHelper.onDownloadThenUpdateFailed(mHandler, (Throwable) error);
    }
}
