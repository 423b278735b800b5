/*
 * Success consumer that casts the emitted object to BraceletApplierBase and hands it to the create
 * callback stored at construction.
 */
package com.renvivel.perfectlib;

public final class BraceletCreateConsumer implements io.reactivex.functions.Consumer {
    public final BraceletVtoApplier.CreateCallback callback;

    public BraceletCreateConsumer(BraceletVtoApplier.CreateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(BraceletVtoApplier.CreateCallback callback) {
        return new BraceletCreateConsumer(callback);
    }

    @Override
    public void accept(Object instance) {
        // A value of any other type throws ClassCastException here, before the callback is
        // reached.
        callback.onSuccess((BraceletApplierBase) instance);
    }
}
