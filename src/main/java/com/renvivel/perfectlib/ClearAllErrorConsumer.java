/*
 * Error consumer that holds the caller's clear-all callback and passes each received throwable to
 * TagHandler.onClearAllError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ClearAllErrorConsumer implements Consumer {
    public final TagHandler.ClearAllCallback callback;

    public ClearAllErrorConsumer(final TagHandler.ClearAllCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(final TagHandler.ClearAllCallback callback) {
        return new ClearAllErrorConsumer(callback);
    }

    @Override
    public final void accept(final Object object) {
        // The cast expects only Throwable values here; any other object throws ClassCastException.
        TagHandler.onClearAllError(callback, (Throwable) object);
    }
}
