package com.renvivel.perfectlib;

/**
 * When run, tells TagHandler that the captured request has finished.
 */
public final class TagAction implements io.reactivex.functions.Action {

    public final TagHandler.TagRequest handler;

    public TagAction(TagHandler.TagRequest handler) {
        this.handler = handler;
    }

    public static io.reactivex.functions.Action create(TagHandler.TagRequest handler) {
        return new TagAction(handler);
    }

    @Override
    public final void run() {
        TagHandler.onRequestDone(handler);
    }
}
