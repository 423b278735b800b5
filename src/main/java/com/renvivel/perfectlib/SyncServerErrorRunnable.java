/*
 * Runnable that holds a SyncServerCallback and a Throwable and, when run, passes both to
 * TagHandler.handleSyncError.
 */
package com.renvivel.perfectlib;

public final class SyncServerErrorRunnable implements Runnable {
    public final TagHandler.SyncServerCallback callback;
    public final Throwable error;

    public SyncServerErrorRunnable(TagHandler.SyncServerCallback callback, Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(TagHandler.SyncServerCallback callback, Throwable error) {
        return new SyncServerErrorRunnable(callback, error);
    }

    @Override
    public void run() {
        // Both values are captured up front, so the error can be reported later from whichever
        // thread runs this.
        TagHandler.handleSyncError(callback, error);
    }
}
