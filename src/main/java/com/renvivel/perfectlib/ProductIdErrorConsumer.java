/*
 * Error consumer for product ID lookups: each Throwable is handed, with the captured
 * ProductIdCallback, to MakeupCamInternal.handleProductIdsError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ProductIdErrorConsumer implements Consumer {
    public final VtoApplier.ProductIdCallback callback;

    public ProductIdErrorConsumer(VtoApplier.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.ProductIdCallback callback) {
        return new ProductIdErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        // The callback is fixed at creation, so every error this consumer sees goes to the same
        // one.
        MakeupCamInternal.handleProductIdsError(this.callback, (Throwable) obj);
    }
}
