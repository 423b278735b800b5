/*
 * Callable that holds an EventBus and an InternalCache and returns TagHandler.syncBoth for them
 * when called, so the sync work starts only when the Callable is invoked, not when it is created.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import com.renvivel.perfectlib.internal.InternalCache;

public final class TagLoadCall implements Callable {

    public final app.core.EventBus source;

    public final InternalCache context;

    public TagLoadCall(app.core.EventBus source, InternalCache context) {
        this.source = source;
        this.context = context;
    }

    public static Callable create(app.core.EventBus source, InternalCache context) {
        return new TagLoadCall(source, context);
    }

    @Override
    public final Object call() {
        return TagHandler.syncBoth(source, context);
    }
}
