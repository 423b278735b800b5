/*
 * RxJava error consumer that forwards each failure, with the reshape effect-id callback bound at
 * creation, to MakeupCamInternal.handleReshapeIdsError.
 */
package com.renvivel.perfectlib;

public final class ReshapeEffectIdsErrorConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ReshapeEffectIdCallback callback;

    public ReshapeEffectIdsErrorConsumer(final VtoApplier.ReshapeEffectIdCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final VtoApplier.ReshapeEffectIdCallback callback) {
        return new ReshapeEffectIdsErrorConsumer(callback);
    }

    @Override
    public final void accept(Object t) {
        // The value must be a Throwable, or the cast throws.
        MakeupCamInternal.handleReshapeIdsError(callback, (Throwable) t);
    }
}
