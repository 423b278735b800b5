package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

/**
 * Deferred action: handler and cache are bound now, but clearSyncTask runs only when run() is
 * called.
 */
public final class LookRunnable implements RxFunctions.Action2 {
    public final InternalCache context;
    public final LookHandler handler;

    public LookRunnable(LookHandler handler, InternalCache context) {
        this.handler = handler;
        this.context = context;
    }

    public static RxFunctions.Action2 create(LookHandler handler, InternalCache context) {
        return new LookRunnable(handler, context);
    }

    @Override
    public final void run() {
        LookHandler.clearSyncTask(handler, context);
    }
}
