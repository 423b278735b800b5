/*
 * Rx completion action that calls onCleared on the captured clear callback each time it runs.
 */
package com.renvivel.perfectlib;

public final class ClearSkusDoneRunnable implements io.reactivex.functions.Action {
    public final SkuHandler.ClearCallback callback;

    public ClearSkusDoneRunnable(final SkuHandler.ClearCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(final SkuHandler.ClearCallback callback) {
        return new ClearSkusDoneRunnable(callback);
    }

    @Override
    public final void run() {
        // A null callback throws NullPointerException here, not at construction.
        callback.onCleared();
    }
}
