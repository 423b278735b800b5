package com.renvivel.perfectlib;

public final class SyncServerRunnable2 implements io.reactivex.functions.Action {
    public final SkuHandler.SyncServerCallback callback;

    public SyncServerRunnable2(final SkuHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(final SkuHandler.SyncServerCallback callback) {
        return new SyncServerRunnable2(callback);
    }

    @Override
    public final void run() {
        SkuHandler.notifySyncServerComplete(callback);
    }
}
