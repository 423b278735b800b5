/*
 * RxJava consumer that ignores the emitted value and calls LookHandler.clearSyncTask with the
 * captured handler and cache. Each emission triggers the clearing, whatever its content.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class LookDrainConsumer implements io.reactivex.functions.Consumer {
    public final LookHandler handler;
    public final InternalCache source;

    public LookDrainConsumer(LookHandler lookHandler, InternalCache internalCache) {
        this.handler = lookHandler;
        this.source = internalCache;
    }

    public static io.reactivex.functions.Consumer create(LookHandler lookHandler, InternalCache internalCache) {
        return new LookDrainConsumer(lookHandler, internalCache);
    }

    @Override
    public final void accept(Object ignored) {
        LookHandler.clearSyncTask(this.handler, this.source);
    }
}
