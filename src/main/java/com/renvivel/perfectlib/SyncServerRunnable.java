/*
 * Runnable that calls TagHandler.syncServer with the callback captured at construction; each run
 * repeats the call with the same callback.
 */
package com.renvivel.perfectlib;

public final class SyncServerRunnable implements Runnable {
    public final TagHandler.SyncServerCallback callback;

    public SyncServerRunnable(TagHandler.SyncServerCallback syncServerCallback) {
        this.callback = syncServerCallback;
    }

    public static Runnable create(TagHandler.SyncServerCallback syncServerCallback) {
        return new SyncServerRunnable(syncServerCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        TagHandler.syncServer(this.callback);
    }
}
