/*
 * RxJava Consumer that reports each Throwable through SkuHandler.notifySkuSetInfosError to the
 * GetSkuSetInfosWithGuidsCallback given at construction.
 */
package com.renvivel.perfectlib;

public final class SkuSetInfosErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.GetSkuSetInfosWithGuidsCallback callback;

    public SkuSetInfosErrorConsumer(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        this.callback = getSkuSetInfosWithGuidsCallback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.GetSkuSetInfosWithGuidsCallback getSkuSetInfosWithGuidsCallback) {
        return new SkuSetInfosErrorConsumer(getSkuSetInfosWithGuidsCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The callback is captured once, so every error this instance receives goes to the same
        // callback; input that is not a Throwable throws ClassCastException.
        SkuHandler.notifySkuSetInfosError(this.callback, (Throwable) obj);
    }
}
