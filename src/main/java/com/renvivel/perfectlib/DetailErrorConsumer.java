/*
 * Error handler for an Rx chain: each Throwable it receives is forwarded, with the stored
 * VtoObject callback, to VtoDetail.DetailRequest.deliverFailure, which decides what the callback
 * hears.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class DetailErrorConsumer implements Consumer {
    public final VtoObject.Callback callback;

    public DetailErrorConsumer(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Consumer create(VtoObject.Callback callback) {
        return new DetailErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        VtoDetail.DetailRequest.deliverFailure(callback, (Throwable) obj);
    }
}
