/*
 * RxJava error consumer that forwards a failure from clearing effects, with the stored apply
 * callback, to MakeupCamInternal.handleClearEffectsError.
 */
package com.renvivel.perfectlib;

public final class ApplyClearEffectsErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoApplier.ApplyCallback callback;

    public ApplyClearEffectsErrorConsumer(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyClearEffectsErrorConsumer(callback);
    }

    @Override
    public final void accept(Object throwable) {
        // Input that is not a Throwable throws ClassCastException at the cast.
        MakeupCamInternal.handleClearEffectsError(callback, (Throwable) throwable);
    }
}
