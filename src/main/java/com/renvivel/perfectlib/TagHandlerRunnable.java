package com.renvivel.perfectlib;

public final class TagHandlerRunnable implements FunctionalTypes.Action2 {
    public final TagHandler handler;

    public TagHandlerRunnable(TagHandler tagHandler) {
        this.handler = tagHandler;
    }

    public static FunctionalTypes.Action2 create(TagHandler tagHandler) {
        return new TagHandlerRunnable(tagHandler);
    }

    @Override // FunctionalTypes.Action2
    public final void run() {
        // Holds the handler so that processTags can be scheduled as an action that takes no input.
        TagHandler.processTags(this.handler);
    }
}
