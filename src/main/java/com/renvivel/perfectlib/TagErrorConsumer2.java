package com.renvivel.perfectlib;

public final class TagErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final TagHandler.TagCallback callback;

    public TagErrorConsumer2(TagHandler.TagCallback tagCallback) {
        this.callback = tagCallback;
    }

    public static io.reactivex.functions.Consumer create(TagHandler.TagCallback tagCallback) {
        return new TagErrorConsumer2(tagCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Input must be a Throwable. The cast runs before onTagError, so any other type throws
        // instead of being reported.
        TagHandler.onTagError(this.callback, (Throwable) obj);
    }
}
