/*
 * RxJava error consumer that takes each Throwable and passes it, together with the ApplyCallback
 * captured at construction, to MakeupCamInternal.handleIntensitiesError.
 */
package com.renvivel.perfectlib;

public final class ApplyCallbackErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoApplier.ApplyCallback applyCallback;

    public ApplyCallbackErrorConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplyCallbackErrorConsumer(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The cast expects the stream to deliver a Throwable; any other object throws
        // ClassCastException here.
        MakeupCamInternal.handleIntensitiesError(this.applyCallback, (Throwable) obj);
    }
}
