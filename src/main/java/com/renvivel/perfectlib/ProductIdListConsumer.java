/*
 * RxJava Consumer that casts each emitted item to a List and hands it, with the ProductIdCallback
 * captured at construction, to MakeupCamInternal.notifyProductIds.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class ProductIdListConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ProductIdCallback callback;

    public ProductIdListConsumer(VtoApplier.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ProductIdCallback callback) {
        return new ProductIdListConsumer(callback);
    }

    @Override
    public void accept(Object item) {
        // An item that is not a List throws ClassCastException here.
        MakeupCamInternal.notifyProductIds(callback, (List) item);
    }
}
