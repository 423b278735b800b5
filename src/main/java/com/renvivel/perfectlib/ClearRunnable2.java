package com.renvivel.perfectlib;

public final class ClearRunnable2 implements iu.a_2 {
    public final SkuHandler.ClearCallback callback;

    public ClearRunnable2(final SkuHandler.ClearCallback callback) {
        this.callback = callback;
    }

    public static iu.a_2 create(final SkuHandler.ClearCallback callback) {
        return new ClearRunnable2(callback);
    }

    @Override
    public final void run() {
        callback.onCleared();
    }
}
