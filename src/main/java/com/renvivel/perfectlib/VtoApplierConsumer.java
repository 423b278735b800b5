/*
 * Success handler for an Rx chain: each emitted value is cast to VtoApplier and passed straight to
 * the stored CreateCallback's onSuccess. Errors are not handled here.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class VtoApplierConsumer implements Consumer {
    public final VtoApplier.CreateCallback callback;

    public VtoApplierConsumer(VtoApplier.CreateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoApplier.CreateCallback callback) {
        return new VtoApplierConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        callback.onSuccess((VtoApplier) obj);
    }
}
