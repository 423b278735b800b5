/*
 * Rx consumer that ignores the emitted value and reports a successful effects clear by passing the
 * captured VtoApplier.ApplyCallback to MakeupCamInternal.notifyClearEffectsSucceeded.
 */
package com.renvivel.perfectlib;

public final class ApplyCallbackConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ApplyCallback mCallback;

    public ApplyCallbackConsumer(VtoApplier.ApplyCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyCallbackConsumer(callback);
    }

    @Override
    public void accept(Object ignored) {
        // The item's content is never read, so each emission produces exactly one success
        // notification.
        MakeupCamInternal.notifyClearEffectsSucceeded(mCallback);
    }
}
