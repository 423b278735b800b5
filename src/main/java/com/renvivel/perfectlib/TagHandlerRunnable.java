/*
 * RxJava Action that calls TagHandler.clearSessionCache on a TagHandler captured at construction
 * each time it runs.
 */
package com.renvivel.perfectlib;

public final class TagHandlerRunnable implements io.reactivex.functions.Action {
    public final TagHandler handler;

    public TagHandlerRunnable(TagHandler tagHandler) {
        this.handler = tagHandler;
    }

    public static io.reactivex.functions.Action create(TagHandler tagHandler) {
        return new TagHandlerRunnable(tagHandler);
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // A static call that takes the captured handler as its argument; running the action again
        // repeats it.
        TagHandler.clearSessionCache(this.handler);
    }
}
