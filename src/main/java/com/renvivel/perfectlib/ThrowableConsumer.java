package com.renvivel.perfectlib;

import sku.AppContext;

/**
 * Reports a download-then-update failure with the captured AppContext. Input must be a Throwable.
 */
public final class ThrowableConsumer implements iu.d_2 {
    public final AppContext mHandler;

    public ThrowableConsumer(AppContext handler) {
        mHandler = handler;
    }

    public static iu.d_2 create(AppContext handler) {
        return new ThrowableConsumer(handler);
    }

    @Override
    public void accept(Object error) {
        SkuCacheStrategyHelper.onDownloadThenUpdateFailed(mHandler, (Throwable) error);
    }
}
