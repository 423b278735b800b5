/*
 * RxJava Consumer that holds one CheckNeedToUpdateCallback; each emitted Boolean goes, with that
 * callback, to SkuHandler.notifyCheckNeedToUpdate.
 */
package com.renvivel.perfectlib;

public final class SkuNeedUpdateConsumer
        implements io.reactivex.functions.Consumer {
    public final SkuHandler.CheckNeedToUpdateCallback callback;

    public SkuNeedUpdateConsumer(SkuHandler.CheckNeedToUpdateCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.CheckNeedToUpdateCallback callback) {
        return new SkuNeedUpdateConsumer(callback);
    }

    @Override
    public final void accept(Object needUpdate) {
        // RxJava 2 never emits null, so the Boolean that arrives here is non-null.
        SkuHandler.notifyCheckNeedToUpdate(callback, (Boolean) needUpdate);
    }
}
