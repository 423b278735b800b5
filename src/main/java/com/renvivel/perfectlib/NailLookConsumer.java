/*
 * An RxJava Consumer that ignores its argument: every emission triggers
 * NailLookHandler.clearSyncTask with the handler and InternalCache captured at construction, so
 * the item only acts as a signal.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Consumer;

public final class NailLookConsumer implements Consumer {
    public final NailLookHandler handler;
    public final InternalCache cache;

    public NailLookConsumer(NailLookHandler nailLookHandler, InternalCache internalCache) {
        this.handler = nailLookHandler;
        this.cache = internalCache;
    }

    public static Consumer create(NailLookHandler nailLookHandler, InternalCache internalCache) {
        return new NailLookConsumer(nailLookHandler, internalCache);
    }

    @Override
    public final void accept(Object obj) {
        // Because obj is never read, any element type is accepted and no cast can fail.
        NailLookHandler.clearSyncTask(this.handler, this.cache);
    }
}
