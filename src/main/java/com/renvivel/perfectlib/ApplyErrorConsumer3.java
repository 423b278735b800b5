package com.renvivel.perfectlib;

/**
 * Routes an apply failure to MakeupCamInternal.handleEffectIdsApplyError together with the captured
 * callback.
 */
public final class ApplyErrorConsumer3 implements io.reactivex.functions.Consumer {

    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer3(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyErrorConsumer3(callback);
    }

    @Override
    public final void accept(Object error) {
        // Input must be a Throwable.
        MakeupCamInternal.handleEffectIdsApplyError(callback, (Throwable) error);
    }
}
