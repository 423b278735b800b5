/*
 * RxJava Consumer that routes a failure to MakeupCamInternal.handleApplySkusError, together with
 * the ApplyCallback captured at construction.
 */
package com.renvivel.perfectlib;

public final class ApplySkusErrorConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplySkusErrorConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplySkusErrorConsumer(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The cast requires a Throwable; any other input type throws ClassCastException before the
        // handler runs.
        MakeupCamInternal.handleApplySkusError(this.callback, (Throwable) obj);
    }
}
