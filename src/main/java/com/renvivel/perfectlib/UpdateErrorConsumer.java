package com.renvivel.perfectlib;

/**
 * Routes each received Throwable to SkuHandler.notifyUpdateFailure for the captured callback; the
 * argument must be a Throwable.
 */
public final class UpdateErrorConsumer implements iu.d_2 {
    public final SkuHandler.CheckNeedToUpdateCallback callback;

    public UpdateErrorConsumer(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static iu.d_2 create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new UpdateErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.notifyUpdateFailure(callback, (Throwable) obj);
    }
}
