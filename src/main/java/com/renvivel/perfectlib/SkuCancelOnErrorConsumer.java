/*
 * RxJava Consumer for errors that passes each Throwable, together with the SkuHandler and cache
 * captured at construction, to SkuHandler.handleSkuError.
 */
package com.renvivel.perfectlib;

public final class SkuCancelOnErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler handler;
    public final com.renvivel.perfectlib.internal.InternalCache cache;

    public SkuCancelOnErrorConsumer(SkuHandler handler, com.renvivel.perfectlib.internal.InternalCache cache) {
        this.handler = handler;
        this.cache = cache;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler handler, com.renvivel.perfectlib.internal.InternalCache cache) {
        return new SkuCancelOnErrorConsumer(handler, cache);
    }

    @Override
    public void accept(Object item) {
        // The handler and cache are the same for every item, so repeated errors all go to the same
        // pair.
        SkuHandler.handleSkuError(handler, cache, (Throwable) item);
    }
}
