/*
 * Runnable that holds one TagHandler.ListGuidsCallback and passes it to
 * TagHandler.onListGuidsUnlicensed when run, so the call can be deferred to any executor.
 */
package com.renvivel.perfectlib;

public final class ListGuidsTask implements Runnable {

    public final TagHandler.ListGuidsCallback callback;

    public ListGuidsTask(TagHandler.ListGuidsCallback callback) {
        this.callback = callback;
    }

    public static Runnable create(TagHandler.ListGuidsCallback callback) {
        return new ListGuidsTask(callback);
    }

    @Override
    public final void run() {
        TagHandler.onListGuidsUnlicensed(callback);
    }
}
