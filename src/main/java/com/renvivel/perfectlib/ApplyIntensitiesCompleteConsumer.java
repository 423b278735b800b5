/*
 * RxJava Consumer that calls MakeupCamInternal.notifyIntensitiesSet with the callback captured at
 * construction each time it receives a value.
 */
package com.renvivel.perfectlib;

public final class ApplyIntensitiesCompleteConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyIntensitiesCompleteConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplyIntensitiesCompleteConsumer(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The incoming value is ignored, so every emission triggers exactly one notification.
        MakeupCamInternal.notifyIntensitiesSet(this.callback);
    }
}
