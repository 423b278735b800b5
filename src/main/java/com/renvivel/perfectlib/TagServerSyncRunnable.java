/*
 * RxJava Action that, when run, calls TagHandler.onSyncServerSuccess with the callback captured at
 * construction; it takes no item, so it suits completion handlers such as onComplete.
 */
package com.renvivel.perfectlib;

public final class TagServerSyncRunnable implements io.reactivex.functions.Action {
    public final TagHandler.SyncServerCallback callback;

    public TagServerSyncRunnable(final TagHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(final TagHandler.SyncServerCallback callback) {
        return new TagServerSyncRunnable(callback);
    }

    @Override
    public final void run() {
        TagHandler.onSyncServerSuccess(this.callback);
    }
}
