/*
 * RxJava error Consumer that holds one GetProductInfosWithGuidsCallback; each Throwable it
 * receives is passed with that callback to SkuHandler.notifyGetProductInfosFailure, which routes a
 * stream failure to the caller.
 */
package com.renvivel.perfectlib;

public final class SkuProductInfosErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final SkuHandler.GetProductInfosWithGuidsCallback callback;

    public SkuProductInfosErrorConsumer(SkuHandler.GetProductInfosWithGuidsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.GetProductInfosWithGuidsCallback callback) {
        return new SkuProductInfosErrorConsumer(callback);
    }

    @Override
    public final void accept(Object throwable) {
        SkuHandler.notifyGetProductInfosFailure(callback, (Throwable) throwable);
    }
}
