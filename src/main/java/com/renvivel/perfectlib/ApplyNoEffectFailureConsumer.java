/*
 * Error consumer for an apply callback that reports a failure without its cause.
 */
package com.renvivel.perfectlib;

public final class ApplyNoEffectFailureConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyNoEffectFailureConsumer(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyNoEffectFailureConsumer(callback);
    }

    /**
     * The Throwable is dropped; only the callback is passed to notifyApplyFailure.
     */
    @Override
    public final void accept(java.lang.Object p0) {
        // There is no cast here, so any value, even one that is not a Throwable, reaches
        // notifyApplyFailure without a ClassCastException.
        MakeupCamInternal.notifyApplyFailure(callback);
    }
}
