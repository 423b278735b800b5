/*
 * Error consumer for a look update check: each Throwable it receives is passed, with the captured
 * check callback, to LookHandler.onCheckNeedToUpdateWithGuidsError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class LookCheckErrorConsumer implements Consumer {
    public final LookHandler.CheckNeedToUpdateWithGuidsCallback callback;

    public LookCheckErrorConsumer(LookHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(LookHandler.CheckNeedToUpdateWithGuidsCallback callback) {
        return new LookCheckErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        // Any non-Throwable value fails the cast before the handler is reached.
        LookHandler.onCheckNeedToUpdateWithGuidsError(this.callback, (Throwable) obj);
    }
}
