/*
 * Callable bound to one InternalCache that returns LookHandler.clearAllIfNeeded for that cache
 * when called; nothing runs when the Callable is created.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import com.renvivel.perfectlib.internal.InternalCache;

public final class LookCall implements Callable {

    public final InternalCache context;

    public LookCall(InternalCache context) {
        this.context = context;
    }

    public static Callable create(InternalCache context) {
        return new LookCall(context);
    }

    @Override
    public final Object call() {
        return LookHandler.clearAllIfNeeded(context);
    }
}
