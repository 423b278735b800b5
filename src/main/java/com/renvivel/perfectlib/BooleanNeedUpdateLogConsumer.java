/*
 * Sends each need-to-update flag from a stream to a logging helper.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Shared stateless instance that passes each Boolean to ProductMaskHelper.logNeedToUpdate.
 */
public final class BooleanNeedUpdateLogConsumer implements Consumer {
    /**
     * Built once when the class loads, and get() always returns this same object, so callers share
     * it.
     */
    public static final BooleanNeedUpdateLogConsumer instance = new BooleanNeedUpdateLogConsumer();

    public BooleanNeedUpdateLogConsumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // A non-Boolean value throws ClassCastException, while null passes the cast and reaches
        // logNeedToUpdate as null.
        ProductMaskHelper.logNeedToUpdate((Boolean) obj);
    }
}
