/*
 * RxJava Action that calls TagHandler.releaseSession on the captured TagHandler when run; it takes
 * no input, so it fits completion or disposal hooks such as doFinally.
 */
package com.renvivel.perfectlib;

public final class TagHandlerAction implements io.reactivex.functions.Action {

    public final TagHandler tagHandler;

    public TagHandlerAction(TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    public static io.reactivex.functions.Action create(TagHandler tagHandler) {
        return new TagHandlerAction(tagHandler);
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        TagHandler.releaseSession(this.tagHandler);
    }
}
