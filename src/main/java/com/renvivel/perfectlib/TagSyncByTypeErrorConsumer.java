package com.renvivel.perfectlib;

public final class TagSyncByTypeErrorConsumer implements io.reactivex.functions.Consumer {
    public final TagHandler.SyncType callback;

    public TagSyncByTypeErrorConsumer(TagHandler.SyncType tagCallback) {
        this.callback = tagCallback;
    }

    public static io.reactivex.functions.Consumer create(TagHandler.SyncType tagCallback) {
        return new TagSyncByTypeErrorConsumer(tagCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Input must be a Throwable. The cast runs before logSyncByTypeError, so any other type throws
        // instead of being reported.
        TagHandler.logSyncByTypeError(this.callback, (Throwable) obj);
    }
}
