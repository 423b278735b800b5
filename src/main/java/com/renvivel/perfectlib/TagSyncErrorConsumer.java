/*
 * RxJava Consumer that passes each Throwable it receives, together with the SyncServerCallback
 * fixed at construction, to the static TagHandler.onSyncServerError.
 */
package com.renvivel.perfectlib;

public final class TagSyncErrorConsumer implements io.reactivex.functions.Consumer {
    public final TagHandler.SyncServerCallback callback;

    public TagSyncErrorConsumer(final TagHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final TagHandler.SyncServerCallback callback) {
        return new TagSyncErrorConsumer(callback);
    }

    @Override
    public final void accept(Object t) {
        // One instance serves one callback, so a different callback needs a new instance from
        // create.
        TagHandler.onSyncServerError(callback, (Throwable) t);
    }
}
