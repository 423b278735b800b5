package com.renvivel.perfectlib;

public final class ReshapeErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final VtoApplier.ReshapeEffectIdCallback callback;

    public ReshapeErrorConsumer2(final VtoApplier.ReshapeEffectIdCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final VtoApplier.ReshapeEffectIdCallback callback) {
        return new ReshapeErrorConsumer2(callback);
    }

    @Override
    public final void accept(Object t) {
        MakeupCamInternal.handleReshapeIdsError(callback, (Throwable) t);
    }
}
