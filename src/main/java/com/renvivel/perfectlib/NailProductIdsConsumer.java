/*
 * RxJava success Consumer that binds an AbstractNailVtoApplier and a ProductIdCallback; each
 * emitted List is passed with both to AbstractNailVtoApplier.onGetProductIdsSuccess.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class NailProductIdsConsumer
        implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier owner;
    /**
     * Fixed at construction, so every emission from the subscribed stream goes to this same
     * callback.
     */
    public final NailVtoApplier.ProductIdCallback callback;

    public NailProductIdsConsumer(AbstractNailVtoApplier owner, NailVtoApplier.ProductIdCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier owner, NailVtoApplier.ProductIdCallback callback) {
        return new NailProductIdsConsumer(owner, callback);
    }

    @Override
    public final void accept(Object looks) {
        AbstractNailVtoApplier.onGetProductIdsSuccess(owner, callback, (List) looks);
    }
}
