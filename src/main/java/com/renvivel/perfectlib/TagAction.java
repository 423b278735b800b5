/*
 * RxJava Action bound to one TagHandler.SyncType; every run passes that same value to
 * TagHandler.logSyncByTypeEnd, so each instance serves one sync type.
 */
package com.renvivel.perfectlib;

public final class TagAction implements io.reactivex.functions.Action {

    public final TagHandler.SyncType handler;

    public TagAction(TagHandler.SyncType handler) {
        this.handler = handler;
    }

    public static io.reactivex.functions.Action create(TagHandler.SyncType handler) {
        return new TagAction(handler);
    }

    @Override
    public final void run() {
        TagHandler.logSyncByTypeEnd(handler);
    }
}
