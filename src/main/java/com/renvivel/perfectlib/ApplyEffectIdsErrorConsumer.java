/*
 * Error consumer that keeps one apply callback and passes every Throwable it receives, along with
 * that callback, to MakeupCamInternal.handleEffectIdsApplyError.
 */
package com.renvivel.perfectlib;

/**
 * Routes an apply failure to MakeupCamInternal.handleEffectIdsApplyError together with the captured
 * callback.
 */
public final class ApplyEffectIdsErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoApplier.ApplyCallback callback;

    public ApplyEffectIdsErrorConsumer(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyEffectIdsErrorConsumer(callback);
    }

    @Override
    public final void accept(Object error) {
        // The cast expects RxJava to deliver a Throwable; any other object throws
        // ClassCastException before the handler runs.
        MakeupCamInternal.handleEffectIdsApplyError(callback, (Throwable) error);
    }
}
