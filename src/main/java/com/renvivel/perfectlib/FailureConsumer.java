package com.renvivel.perfectlib;

/**
 * Error handler for the product-ID request: passes the applier, its callback and the error to
 * onGetProductIdsFailure.
 */
public final class FailureConsumer implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier handler;

    public final AbstractEffectApplier.ProductIdsCallback callback;

    public FailureConsumer(AbstractEffectApplier handler, AbstractEffectApplier.ProductIdsCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier handler, AbstractEffectApplier.ProductIdsCallback callback) {
        return new FailureConsumer(handler, callback);
    }

    @Override
    public void accept(Object apiError) {
        // Input must be a Throwable.
        AbstractEffectApplier.onGetProductIdsFailure(handler, callback, (Throwable) apiError);
    }
}
