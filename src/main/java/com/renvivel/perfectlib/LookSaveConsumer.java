/*
 * RxJava consumer whose accept ignores the emitted item and calls LookHandler.clearSyncTask with
 * the handler and cache captured at construction.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class LookSaveConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler handler;
    public final InternalCache cache;

    public LookSaveConsumer(final LookHandler handler, final InternalCache cache) {
        this.handler = handler;
        this.cache = cache;
    }

    public static io.reactivex.functions.Consumer create(final LookHandler handler, final InternalCache cache) {
        return new LookSaveConsumer(handler, cache);
    }

    @Override
    public final void accept(final Object object) {
        // The item is never read, so any value triggers the same call.
        LookHandler.clearSyncTask(this.handler, this.cache);
    }
}
