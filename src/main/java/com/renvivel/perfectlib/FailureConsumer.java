/*
 * Both references are set once at construction and read only in accept. So onGetProductIdsError
 * always receives the same handler and callback that were given to create or to the constructor.
 */
package com.renvivel.perfectlib;

/**
 * Error handler for the product-ID request: passes the applier, its callback and the error to
 * onGetProductIdsError.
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
        // A value that is not a Throwable throws ClassCastException before onGetProductIdsError is
        // called. A null passes the cast unchanged.
        AbstractEffectApplier.onGetProductIdsError(handler, callback, (Throwable) apiError);
    }
}
