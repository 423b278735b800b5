/*
 * Error consumer that routes each Throwable, together with the TagHandler.ListGuidsCallback
 * captured at construction, to TagHandler.onListGuidsFailure, which decides how the callback
 * learns of the failure.
 */
package com.renvivel.perfectlib;

public final class ListGuidsErrorConsumer implements io.reactivex.functions.Consumer {
    public final TagHandler.ListGuidsCallback callback;

    public ListGuidsErrorConsumer(TagHandler.ListGuidsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(TagHandler.ListGuidsCallback callback) {
        return new ListGuidsErrorConsumer(callback);
    }

    @Override
    public final void accept(java.lang.Object p0) {
        TagHandler.onListGuidsFailure(callback, (Throwable) p0);
    }
}
