/*
 * RxJava error consumer that forwards each Throwable, together with the callback captured at
 * construction, to SkuHandler.notifyCheckUpdateFailure, so a failed update check reaches that
 * callback.
 */
package com.renvivel.perfectlib;

public final class CheckUpdateWithGuidsErrorConsumer implements io.reactivex.functions.Consumer {
    public final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public CheckUpdateWithGuidsErrorConsumer(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        return new CheckUpdateWithGuidsErrorConsumer(callback);
    }

    @Override
    public final void accept(final Object object) {
        // Only Throwable items are expected; any other type fails the cast.
        SkuHandler.notifyCheckUpdateFailure(this.callback, (Throwable)object);
    }
}
