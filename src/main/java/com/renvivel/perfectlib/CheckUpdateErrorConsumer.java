/*
 * Error consumer for an RxJava stream that forwards each Throwable it receives, with the captured
 * CheckNeedToUpdateCallback, to SkuHandler.onCheckNeedToUpdateFailure.
 */
package com.renvivel.perfectlib;

public final class CheckUpdateErrorConsumer implements io.reactivex.functions.Consumer {

    public final SkuHandler.CheckNeedToUpdateCallback callback;

    public CheckUpdateErrorConsumer(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.callback = checkNeedToUpdateCallback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new CheckUpdateErrorConsumer(checkNeedToUpdateCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // A non-Throwable argument fails the cast with ClassCastException before the handler is
        // reached.
        SkuHandler.onCheckNeedToUpdateFailure(this.callback, (Throwable) obj);
    }
}
