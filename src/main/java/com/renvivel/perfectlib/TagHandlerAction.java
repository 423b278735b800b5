package com.renvivel.perfectlib;

/**
 * Completion action calling TagHandler.onTaskComplete for the captured handler; it takes no input.
 */
public final class TagHandlerAction implements Functions.Action2 {

    public final TagHandler tagHandler;

    public TagHandlerAction(TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    public static Functions.Action2 create(TagHandler tagHandler) {
        return new TagHandlerAction(tagHandler);
    }

    @Override // Functions.Action2
    public final void run() {
        TagHandler.onTaskComplete(this.tagHandler);
    }
}
