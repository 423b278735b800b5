/*
 * Consumer that takes a List from upstream and passes it, with the captured VtoObject.Callback, to
 * VtoDetail.DetailRequest.handlePatternsResult.
 */
package com.renvivel.perfectlib;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class VtoObjectListConsumer implements Consumer {
    public final VtoObject.Callback callback;

    public VtoObjectListConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback) {
        return new VtoObjectListConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast is to a raw List, so the element type is not checked here.
        VtoDetail.DetailRequest.handlePatternsResult(this.callback, (List) obj);
    }
}
