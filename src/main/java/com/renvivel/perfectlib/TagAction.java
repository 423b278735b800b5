package com.renvivel.perfectlib;

/**
 * When run, tells TagHandler that the captured request has finished.
 */
public final class TagAction implements TaskFunctions.Action2 {

    public final TagHandler.TagRequest handler;

    public TagAction(TagHandler.TagRequest handler) {
        this.handler = handler;
    }

    public static TaskFunctions.Action2 create(TagHandler.TagRequest handler) {
        return new TagAction(handler);
    }

    @Override
    public final void run() {
        TagHandler.onRequestDone(handler);
    }
}
