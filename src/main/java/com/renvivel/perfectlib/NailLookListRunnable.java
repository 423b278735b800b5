/*
 * Runnable that, when run, calls NailLookHandler.notifyGetListSynchronizing with the
 * GetListCallback captured at construction, and create builds a new instance per callback.
 */
package com.renvivel.perfectlib;

public final class NailLookListRunnable implements Runnable {
    public final LookHandler.GetListCallback callback;

    public NailLookListRunnable(LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(LookHandler.GetListCallback callback) {
        return new NailLookListRunnable(callback);
    }

    @Override
    public void run() {
        NailLookHandler.notifyGetListSynchronizing(callback);
    }
}
