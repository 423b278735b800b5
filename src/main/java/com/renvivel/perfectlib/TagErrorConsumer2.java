package com.renvivel.perfectlib;

public final class TagErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final TagHandler.SyncType callback;

    public TagErrorConsumer2(TagHandler.SyncType tagCallback) {
        this.callback = tagCallback;
    }

    public static io.reactivex.functions.Consumer create(TagHandler.SyncType tagCallback) {
        return new TagErrorConsumer2(tagCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Input must be a Throwable. The cast runs before onTagError, so any other type throws
        // instead of being reported.
        TagHandler.logSyncByTypeError(this.callback, (Throwable) obj);
    }
}
