package com.renvivel.perfectlib;

/**
 * Error handler that hands each Throwable to SkuHandler.onCheckNeedToUpdateFailure with the
 * callback captured at construction.
 */
public final class CheckUpdateErrorConsumer implements Functions.Consumer {

    public final SkuHandler.CheckNeedToUpdateCallback callback;

    public CheckUpdateErrorConsumer(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        this.callback = checkNeedToUpdateCallback;
    }

    public static Functions.Consumer create(SkuHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
        return new CheckUpdateErrorConsumer(checkNeedToUpdateCallback);
    }

    @Override // Functions.Consumer
    public final void accept(Object obj) {
        SkuHandler.onCheckNeedToUpdateFailure(this.callback, (Throwable) obj);
    }
}
