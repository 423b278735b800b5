/*
 * Runnable that keeps one VtoObject.Callback and hands it to EmptyVtoDetail.returnEmptyPalettes
 * when run, so that call can be scheduled on an executor.
 */
package com.renvivel.perfectlib;

public final class VtoCallbackTask implements Runnable {

    public final VtoObject.Callback callback;

    public VtoCallbackTask(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoObject.Callback callback) {
        return new VtoCallbackTask(callback);
    }

    @Override
    public final void run() {
        EmptyVtoDetail.returnEmptyPalettes(callback);
    }
}
