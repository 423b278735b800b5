package com.renvivel.perfectlib;

public final class ClearRunnable2 implements io.reactivex.functions.Action {
    public final SkuHandler.ClearCallback callback;

    public ClearRunnable2(final SkuHandler.ClearCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(final SkuHandler.ClearCallback callback) {
        return new ClearRunnable2(callback);
    }

    @Override
    public final void run() {
        callback.onCleared();
    }
}
