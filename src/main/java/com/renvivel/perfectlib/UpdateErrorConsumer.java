/*
 * Error consumer for an update check. Each received item is cast to Throwable and passed, with the
 * captured CheckNeedToUpdateCallback, to SkuHandler.notifyUpdateFailure, which decides how the
 * failure reaches the caller.
 */
package com.renvivel.perfectlib;

public final class UpdateErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.CheckNeedToUpdateCallback callback;

    public UpdateErrorConsumer(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new UpdateErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        SkuHandler.notifyUpdateFailure(callback, (Throwable) obj);
    }
}
