/*
 * Error handler for an Rx chain that forwards each Throwable, together with the stored
 * ListGroupsCallback, to TagHandler.onListGroupsFailure, which decides what the callback receives.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ListGroupsErrorConsumer implements Consumer {
    public final TagHandler.ListGroupsCallback callback;

    public ListGroupsErrorConsumer(TagHandler.ListGroupsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(TagHandler.ListGroupsCallback callback) {
        return new ListGroupsErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        TagHandler.onListGroupsFailure(callback, (Throwable) obj);
    }
}
