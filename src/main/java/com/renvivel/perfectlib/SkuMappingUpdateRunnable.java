/*
 * RxJava Action that holds one UpdateMappingFromServerCallback; run calls
 * SkuHandler.onUpdateMappingComplete with it, so the callback is notified whenever the stream runs
 * this action, such as on completion.
 */
package com.renvivel.perfectlib;

public final class SkuMappingUpdateRunnable
        implements io.reactivex.functions.Action {
    public final SkuHandler.UpdateMappingFromServerCallback callback;

    public SkuMappingUpdateRunnable(SkuHandler.UpdateMappingFromServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(SkuHandler.UpdateMappingFromServerCallback callback) {
        return new SkuMappingUpdateRunnable(callback);
    }

    @Override
    public final void run() {
        SkuHandler.onUpdateMappingComplete(callback);
    }
}
