/*
 * RxJava success consumer that passes each emitted list of GUIDs, with the captured
 * ListGuidsCallback, to TagHandler.onListGuidsSuccess. The callback is its only state.
 */
package com.renvivel.perfectlib;

public final class ListGuidsConsumer implements io.reactivex.functions.Consumer {
    public final TagHandler.ListGuidsCallback callback;

    public ListGuidsConsumer(TagHandler.ListGuidsCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(TagHandler.ListGuidsCallback callback) {
        return new ListGuidsConsumer(callback);
    }

    @Override
    public final void accept(Object guids) {
        TagHandler.onListGuidsSuccess(this.callback, (java.util.List) guids);
    }
}
