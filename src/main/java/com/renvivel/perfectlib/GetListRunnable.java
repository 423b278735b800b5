/*
 * Runnable that, whenever it is run, calls LookHandler.notifyGetListSyncing with the
 * GetListCallback fixed at construction, so the call can be posted to a thread or executor.
 */
package com.renvivel.perfectlib;

public final class GetListRunnable implements Runnable {
    public final LookHandler.GetListCallback callback;

    public GetListRunnable(final LookHandler.GetListCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(final LookHandler.GetListCallback callback) {
        return new GetListRunnable(callback);
    }

    @Override
    public final void run() {
        LookHandler.notifyGetListSyncing(callback);
    }
}
