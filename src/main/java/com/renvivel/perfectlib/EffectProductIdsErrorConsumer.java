/*
 * Error handler for a product id request: each Throwable it receives goes, with the callback fixed
 * at creation, to PhotoMakeupInternal.onGetProductIdsError.
 */
package com.renvivel.perfectlib;

public final class EffectProductIdsErrorConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ProductIdCallback callback;

    public EffectProductIdsErrorConsumer(VtoApplier.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ProductIdCallback callback) {
        return new EffectProductIdsErrorConsumer(callback);
    }

    /**
     * Any value that is not a Throwable fails the cast.
     */
    @Override
    public void accept(Object item) {
        PhotoMakeupInternal.onGetProductIdsError(callback, (Throwable) item);
    }
}
