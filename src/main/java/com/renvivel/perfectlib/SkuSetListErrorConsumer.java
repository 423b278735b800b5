/*
 * RxJava error consumer that reports each Throwable through SkuHandler.onGetSkuSetListError with
 * the captured GetSkuSetListCallback. The callback is its only state.
 */
package com.renvivel.perfectlib;

public final class SkuSetListErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.GetSkuSetListCallback callback;

    public SkuSetListErrorConsumer(SkuHandler.GetSkuSetListCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.GetSkuSetListCallback callback) {
        return new SkuSetListErrorConsumer(callback);
    }

    @Override
    public final void accept(Object error) {
        SkuHandler.onGetSkuSetListError(this.callback, (Throwable) error);
    }
}
