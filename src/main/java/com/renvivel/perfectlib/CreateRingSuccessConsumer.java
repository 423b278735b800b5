/*
 * RxJava success consumer that delivers the created ring applier to the stored CreateCallback's
 * onSuccess.
 */
package com.renvivel.perfectlib;

public final class CreateRingSuccessConsumer implements io.reactivex.functions.Consumer {

    public final RingVtoApplier.CreateCallback callback;

    public CreateRingSuccessConsumer(RingVtoApplier.CreateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(RingVtoApplier.CreateCallback callback) {
        return new CreateRingSuccessConsumer(callback);
    }

    @Override
    public final void accept(Object ringVtoApplier) {
        // The emitted value is cast to RingVtoApplierBase, so any other type throws
        // ClassCastException before the callback is reached.
        callback.onSuccess((RingVtoApplierBase) ringVtoApplier);
    }
}
