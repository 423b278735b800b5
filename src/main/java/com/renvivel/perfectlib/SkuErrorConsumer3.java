package com.renvivel.perfectlib;

public final class SkuErrorConsumer3 implements io.reactivex.functions.Consumer {
    public final SkuHandler.SyncServerCallback mCallback;

    public SkuErrorConsumer3(SkuHandler.SyncServerCallback callback) {
        mCallback = callback;
    }

    public static io.reactivex.functions.Consumer create(SkuHandler.SyncServerCallback callback) {
        return new SkuErrorConsumer3(callback);
    }

    /**
     * Reports a sync error to the captured callback. Input must be a Throwable.
     */
    @Override
    public void accept(Object error) {
        SkuHandler.notifySyncError(mCallback, (Throwable) error);
    }
}
