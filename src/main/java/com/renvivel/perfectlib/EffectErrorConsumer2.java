package com.renvivel.perfectlib;

public final class EffectErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final VtoApplier.ProductIdCallback callback;

    public EffectErrorConsumer2(VtoApplier.ProductIdCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ProductIdCallback callback) {
        return new EffectErrorConsumer2(callback);
    }

    @Override
    public void accept(Object item) {
        // Error counterpart of ProductIdListConsumer: the item must be a Throwable and goes to the
        // same callback type.
        PhotoMakeupInternal.onGetProductIdsError(callback, (Throwable) item);
    }
}
