/*
 * Action that, when run, calls LookHandler.clearSyncTask with the handler and InternalCache
 * captured at creation; it reads no stream item, so only those two references reach clearSyncTask.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class LookRunnable implements io.reactivex.functions.Action {
    public final InternalCache context;
    public final LookHandler handler;

    public LookRunnable(LookHandler handler, InternalCache context) {
        this.handler = handler;
        this.context = context;
    }

    public static io.reactivex.functions.Action create(LookHandler handler, InternalCache context) {
        return new LookRunnable(handler, context);
    }

    @Override
    public final void run() {
        LookHandler.clearSyncTask(handler, context);
    }
}
