package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Ignores its argument. Any value passed in calls MakeupCamInternal.notifyClearAllSucceeded with the
 * stored callback.
 */
public final class ApplyFailureConsumer implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyFailureConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplyFailureConsumer(applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        MakeupCamInternal.notifyClearAllSucceeded(this.callback);
    }
}
