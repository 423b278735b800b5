package com.renvivel.perfectlib;

public final class ApplyCallbackConsumer implements iu.d_2 {
    public final VtoApplier.ApplyCallback mCallback;

    public ApplyCallbackConsumer(VtoApplier.ApplyCallback callback) {
        mCallback = callback;
    }

    public static iu.d_2 create(VtoApplier.ApplyCallback callback) {
        return new ApplyCallbackConsumer(callback);
    }

    /**
     * The emitted value is ignored, so any emission is reported as a successful clear of effects.
     */
    @Override
    public void accept(Object ignored) {
        MakeupCamInternal.notifyClearEffectsSucceeded(mCallback);
    }
}
