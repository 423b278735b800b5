package com.renvivel.perfectlib;

public final class TagSyncErrorConsumer implements iu.d_2 {
    public final TagHandler.SyncServerCallback callback;

    public TagSyncErrorConsumer(final TagHandler.SyncServerCallback callback) {
        this.callback = callback;
    }

    public static iu.d_2 create(final TagHandler.SyncServerCallback callback) {
        return new TagSyncErrorConsumer(callback);
    }

    @Override
    public final void accept(Object t) {
        TagHandler.onSyncServerError(callback, (Throwable) t);
    }
}
