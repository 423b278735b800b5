package com.renvivel.perfectlib;

public final class ReshapeErrorConsumer2 implements iu.d_2 {
    public final VtoApplier.ReshapeEffectIdCallback callback;

    public ReshapeErrorConsumer2(final VtoApplier.ReshapeEffectIdCallback callback) {
        this.callback = callback;
    }

    public static iu.d_2 create(final VtoApplier.ReshapeEffectIdCallback callback) {
        return new ReshapeErrorConsumer2(callback);
    }

    @Override
    public final void accept(Object t) {
        EffectHelper.handleReshapeIdsError(callback, (Throwable) t);
    }
}
